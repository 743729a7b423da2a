// Stand-in for the Titanium SDK, the engine that hosts this app: only the members the app and module call.
package org.appcelerator.kroll.runtime.v8;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;

public class V8Runtime extends KrollRuntime
{
	private final Map<String, Class<?>> externalModules = new LinkedHashMap<>();
	private final Map<String, KrollModule> required = new HashMap<>();

	public void addExternalModule(String id, Class<?> bootstrap)
	{
		externalModules.put(id, bootstrap);
	}

	public Map<String, Class<?>> getExternalModules()
	{
		return externalModules;
	}

	/** What the app's JavaScript does with require(id): the module's bootstrap makes it, once. */
	@SuppressWarnings("unchecked")
	public KrollModule require(String id) throws ReflectiveOperationException
	{
		if (!required.containsKey(id)) {
			Class<?> bootstrap = externalModules.get(id);
			required.put(id, ((Supplier<KrollModule>) bootstrap.getDeclaredConstructor().newInstance()).get());
		}
		return required.get(id);
	}
}
