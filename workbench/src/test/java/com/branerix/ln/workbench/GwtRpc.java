/*
 * Builds GWT-RPC requests by hand for the tests. The constructor collects, by reflection, every
 * class reachable from the service interface, from any further service interfaces and from the
 * given concrete types. It writes them as the module's serialization policy file, named by a fixed
 * strong name, and loads the same text as the policy used for writing objects. call finds the
 * interface method by name and argument count, writes a version 7 stream through the inner Writer,
 * and posts it with matching GWT headers. The answer comes back as the status code followed by the
 * raw body.
 */
package com.branerix.ln.workbench;

import com.google.gwt.user.client.rpc.XsrfToken;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A GWT-RPC client for the tests, standing in for the absent GWT client modules: it writes the
 * request stream a compiled GWT client sends (version 7, with the XSRF token), and the serialization
 * policy file the GWT compiler would have written for the module (every type reachable from the
 * service interface). Answers are returned as the raw response text ("//OK[...]" or "//EX[...]").
 */
public final class GwtRpc {

	/**
	 * The same value serves as the policy file name, the permutation header and the strong name in
	 * the stream, so all three agree.
	 */
	private static final String STRONG_NAME = "TESTCLIENT";

	private final HttpClient browser;
	private final String moduleBaseUrl;
	private final String servicePath;
	private final Class<?> service;
	private final SerializationPolicy policy;

	/**
	 * @param webapp the web app directory, to write the policy file into
	 * @param module the GWT module folder, e.g. "workbenchdebugger"
	 */
	public GwtRpc(HttpClient browser, String contextUrl, File webapp, String module, String servicePath, Class<?> service,
			Class<?>... concreteTypes) throws Exception {
		this.browser = browser;
		// contextUrl must end with a slash, since the module name is appended directly.
		this.moduleBaseUrl = contextUrl + module + "/";
		this.servicePath = servicePath;
		this.service = service;
		// These are types the stream or its answers may carry that no service signature names:
		// XsrfToken for the token, the exception and stack trace types of //EX answers, and
		// RpcTokenException for a missing token.
		Set<Class<?>> types = new LinkedHashSet<>(Arrays.asList(String.class, Boolean.class, Integer.class, Long.class,
				Double.class, ArrayList.class, HashMap.class, LinkedHashMap.class, java.util.LinkedList.class,
				java.util.HashSet.class, XsrfToken.class, Throwable.class, Exception.class, RuntimeException.class,
				StackTraceElement.class, StackTraceElement[].class, int[].class,
				com.google.gwt.user.client.rpc.RpcTokenException.class));
		// These JDK collection classes are not public, so they are loaded by name. collect skips
		// java.* classes, so they are added here directly.
		for (String jre : new String[] {"java.util.Collections$EmptyList", "java.util.Collections$EmptyMap",
				"java.util.Collections$EmptySet", "java.util.Collections$SingletonList", "java.util.Arrays$ArrayList"}) {
			types.add(Class.forName(jre));
		}
		List<Class<?>> services = new ArrayList<>(Arrays.asList(service));
		// A RemoteService interface among the extra types is scanned like the main service. Any
		// other class is collected with its fields.
		for (Class<?> type : concreteTypes) {
			// another service of the module (its policy file is the module's one): its types too
			if (type.isInterface() && com.google.gwt.user.client.rpc.RemoteService.class.isAssignableFrom(type)) {
				services.add(type);
			} else {
				collect(type, types);
			}
		}
		// Every parameter, return and declared exception type of each public method is collected,
		// generic arguments included.
		for (Class<?> each : services) {
			for (Method method : each.getMethods()) {
				for (Type type : method.getGenericParameterTypes()) {
					collect(type, types);
				}
				collect(method.getGenericReturnType(), types);
				for (Class<?> exception : method.getExceptionTypes()) {
					collect(exception, types);
				}
			}
		}
		StringBuilder lines = new StringBuilder();
		for (Class<?> type : types) {
			// Each line marks a class as serializable with the flag true, the format
			// SerializationPolicyLoader reads.
			lines.append(type.getName()).append(", true\n");
		}
		File policyFile = new File(webapp, module + "/" + STRONG_NAME + ".gwt.rpc");
		// Creates the module folder if needed. Files.write overwrites an existing file, so the
		// last GwtRpc built for a module decides its policy file.
		policyFile.getParentFile().mkdirs();
		Files.write(policyFile.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
		// The same text is loaded as the writer's policy, so the client encodes type references
		// from the same list it wrote for the module.
		policy = SerializationPolicyLoader.loadFromStream(
				new ByteArrayInputStream(lines.toString().getBytes(StandardCharsets.UTF_8)), null);
	}

	/** Calls a method of the service (parameter types from the interface), with the XSRF token or without (null). */
	public String call(String token, String methodName, Object... args) throws Exception {
		// methodName must name an interface method with exactly args.length parameters. If several
		// match, the last one found is used.
		Method method = null;
		for (Method m : service.getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterCount() == args.length) {
				method = m;
			}
		}
		Writer writer = new Writer();
		// The header strings are the module base and strong name, then the token object only when
		// one is given, then the interface and method names.
		writer.writeString(moduleBaseUrl);
		writer.writeString(STRONG_NAME);
		if (token != null) {
			writer.writeObject(new XsrfToken(token));
		}
		writer.writeString(service.getName());
		writer.writeString(methodName);
		// The argument count is a raw token, not a string-table index.
		writer.append(Integer.toString(args.length));
		// All declared parameter type names come before any argument value.
		for (Class<?> type : method.getParameterTypes()) {
			writer.writeString(SerializabilityUtil.getSerializedTypeName(type));
		}
		for (int i = 0; i < args.length; i++) {
			writer.writeValue(method.getParameterTypes()[i], args[i]);
		}
		// Flags are 2 when the stream carries an RPC token and 0 otherwise.
		HttpResponse<String> response = browser.send(HttpRequest.newBuilder(URI.create(moduleBaseUrl + servicePath))
				.header("Content-Type", "text/x-gwt-rpc; charset=utf-8").header("X-GWT-Permutation", STRONG_NAME)
				.header("X-GWT-Module-Base", moduleBaseUrl)
				.POST(HttpRequest.BodyPublishers.ofString(writer.toString(token != null ? 2 : 0))).build(),
				HttpResponse.BodyHandlers.ofString());
		// Status and body are joined with a space, so callers check prefixes like "200 //OK" or
		// "403 ".
		return response.statusCode() + " " + response.body();
	}

	/**
	 * Adds the classes reachable from a type. A parameterized type adds its arguments and raw
	 * type, and an array adds itself plus its component type. Any other class adds itself, its
	 * superclasses up to Object, the declared types of its non-static, non-transient fields, and
	 * its nested classes. Primitives, interfaces and java.* classes are not added, and a class
	 * already present stops the walk, which ends cycles. For example, List<Foo> adds Foo and its
	 * field types, then skips List as an interface.
	 */
	private static void collect(Type type, Set<Class<?>> types) {
		if (type instanceof ParameterizedType) {
			for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
				collect(argument, types);
			}
			collect(((ParameterizedType) type).getRawType(), types);
			return;
		}
		if (!(type instanceof Class)) {
			return;
		}
		Class<?> clazz = (Class<?>) type;
		if (clazz.isArray()) {
			types.add(clazz);
			collect(clazz.getComponentType(), types);
			return;
		}
		if (clazz.isPrimitive() || clazz.isInterface() || clazz.getName().startsWith("java.") || !types.add(clazz)) {
			return;
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			types.add(c);
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
					collect(field.getGenericType(), types);
				}
			}
		}
		for (Class<?> inner : clazz.getDeclaredClasses()) {
			collect(inner, types);
		}
	}

	/** The request stream: string table, then the payload tokens. */
	private final class Writer {
		private final List<String> strings = new ArrayList<>();
		private final Map<String, Integer> stringIndex = new HashMap<>();
		private final StringBuilder payload = new StringBuilder();
		/**
		 * Identity is used, not equals, so two equal but distinct objects are each written in
		 * full.
		 */
		private final Map<Object, Integer> objects = new java.util.IdentityHashMap<>();

		void append(String token) {
			payload.append(token).append('|');
		}

		void writeString(String value) {
			if (value == null) {
				append("0");
				return;
			}
			// For example, writing "a", "b", "a" gives the table [a, b] and the tokens 1|2|1|.
			Integer index = stringIndex.get(value);
			if (index == null) {
				strings.add(value);
				index = strings.size();
				stringIndex.put(value, index);
			}
			append(index.toString());
		}

		void writeValue(Class<?> type, Object value) throws Exception {
			// A boolean is written as 1 or 0, a long in GWT's Base64 form, a char as its code
			// number, and other primitives by toString.
			if (type == boolean.class) {
				append(((Boolean) value) ? "1" : "0");
			} else if (type == long.class) {
				append(com.google.gwt.user.server.Base64Utils.toBase64((Long) value));
			} else if (type == char.class) {
				append(Integer.toString((Character) value));
			} else if (type.isPrimitive()) {
				append(value.toString());
			} else if (type == String.class) {
				writeString((String) value);
			} else {
				writeObject(value);
			}
		}

		void writeObject(Object value) throws Exception {
			if (value == null) {
				writeString(null);
				return;
			}
			// A repeated object is written as -(n+1), where n is its position in write order, so
			// the first object written becomes -1 when met again.
			Integer seen = objects.get(value);
			if (seen != null) {
				append(Integer.toString(-(seen + 1)));
				return;
			}
			// The object is registered before its contents are written, so a reference back to it
			// inside them becomes a back-reference instead of endless recursion.
			objects.put(value, objects.size());
			Class<?> clazz = value.getClass();
			// The type reference is encoded from the policy, so the runtime class must be in the
			// policy's list.
			writeString(SerializabilityUtil.encodeSerializedInstanceReference(clazz, policy));
			if (clazz.isArray()) {
				int length = java.lang.reflect.Array.getLength(value);
				append(Integer.toString(length));
				for (int i = 0; i < length; i++) {
					writeValue(clazz.getComponentType(), java.lang.reflect.Array.get(value, i));
				}
			} else if (value instanceof java.util.TreeMap || value instanceof java.util.TreeSet) {
				// TreeMap and TreeSet are refused here, before the generic Collection and Map
				// branches below can write them.
				throw new IllegalArgumentException("sorted collections are not written by this test client");
			} else if (value instanceof Collection) {
				append(Integer.toString(((Collection<?>) value).size()));
				for (Object element : (Collection<?>) value) {
					writeObject(element);
				}
			} else if (value instanceof Map) {
				append(Integer.toString(((Map<?, ?>) value).size()));
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					writeObject(entry.getKey());
					writeObject(entry.getValue());
				}
			} else if (value instanceof String) {
				writeString((String) value);
			} else if (value instanceof Boolean || value instanceof Number || value instanceof Character) {
				// A boxed value is written in the form of its primitive TYPE; for example, Integer
				// 5 is written as 5.
				Class<?> primitive = (Class<?>) value.getClass().getField("TYPE").get(null);
				writeValue(primitive, value);
			} else if (clazz.isEnum()) {
				// Enums are written by ordinal, so the order of the constants must match on both
				// sides.
				append(Integer.toString(((Enum<?>) value).ordinal()));
			} else {
				// Fields are written from the runtime class up through its superclasses while the
				// policy allows field serialization, each class's fields in the order
				// SerializabilityUtil gives.
				for (Class<?> c = clazz; c != null && policy.shouldSerializeFields(c); c = c.getSuperclass()) {
					for (Field field : SerializabilityUtil.applyFieldSerializationPolicy(c, policy)) {
						field.setAccessible(true);
						writeValue(field.getType(), field.get(value));
					}
				}
			}
		}

		String toString(int flags) {
			StringBuilder text = new StringBuilder();
			// The stream head is version 7, the flags and the string count, then the strings, then
			// the payload. Backslashes are doubled before '|' becomes \!, so the escape's own
			// backslash is not doubled.
			text.append("7|").append(flags).append('|').append(strings.size()).append('|');
			for (String s : strings) {
				text.append(s.replace("\\", "\\\\").replace("|", "\\!")).append('|');
			}
			return text.append(payload).toString();
		}
	}
}
