// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

public class KrollModule
{
	private static final Map<String, KrollModuleInfo> customModuleInfo = new LinkedHashMap<>();
	private final Map<String, List<Consumer<KrollDict>>> listeners = new HashMap<>();

	public KrollModule()
	{
	}

	/** A named module is registered, so TiApplication.getModuleByName finds it. */
	public KrollModule(String name)
	{
		TiApplication.getInstance().registerModule(name, this);
	}

	/** What the app's JavaScript does with module.addEventListener(event, callback). */
	public void addEventListener(String event, Consumer<KrollDict> listener)
	{
		listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
	}

	/** Delivers the event to its listeners; true when one took it. */
	public boolean fireEvent(String event, KrollDict data)
	{
		List<Consumer<KrollDict>> eventListeners = listeners.getOrDefault(event, new ArrayList<>());
		for (Consumer<KrollDict> listener : eventListeners) {
			listener.accept(data);
		}
		return !eventListeners.isEmpty();
	}

	/** What the app's JavaScript does with module.name(args): only a @Kroll.method is reachable. */
	public Object callMethod(String name, Object... args) throws ReflectiveOperationException
	{
		for (Method method : getClass().getDeclaredMethods()) {
			if (method.getName().equals(name) && method.isAnnotationPresent(Kroll.method.class)) {
				method.setAccessible(true);
				return method.invoke(this, args);
			}
		}
		throw new NoSuchMethodException("module." + name + " is not a function");
	}

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfo.put(info.id, info);
	}

	public static Collection<KrollModuleInfo> getCustomModuleInfo()
	{
		return customModuleInfo.values();
	}
}
