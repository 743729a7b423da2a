// The CommonJS script of the com.albetec.notifications module: its methods and events are native.
module.exports = {};
