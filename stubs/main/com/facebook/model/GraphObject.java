/* Stand-in for the Facebook SDK 3.x graph object: a typed view of a JSON object whose getters read its snake_case keys. */
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();

    final class Factory {
        private Factory() {
        }

        public static <T extends GraphObject> T create(final JSONObject json, Class<T> type) {
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if (name.equals("getInnerJSONObject")) {
                        return json;
                    }
                    if (name.equals("toString")) {
                        return json.toString();
                    }
                    // Getters return the raw stored JSON value and other methods, setters
                    // included, throw; the SDK's proxy converts values to the getter's type and
                    // supports setters.
                    if (name.startsWith("get") && name.length() > 3) {
                        String key = name.substring(3).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
                        return json.isNull(key) ? null : json.opt(key);
                    }
                    if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    }
                    throw new UnsupportedOperationException(name);
                }
            };
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
        }
    }
}
