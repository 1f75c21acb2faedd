package app.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Stack;

/**
 * <pre>
 * 封装反射调用的工具类
 * <pre>
 */
@SuppressWarnings("unused")
public class ReflectUtils {
	private ReflectUtils() {
	}

	/**
	 * 设置指定的名字的字段为指定的值
	 * @param clazz 指定的字段所在的类的 Class
	 * @param obj 字段所属的 Object 实例
	 * @param fieldName 字段的名字
	 * @param value 字段需要设置的值
	 * @param isAccessible 是否开启私有字段的可访问性
	 */
	public static void setFieldValue(Class<?> clazz, Object obj, String fieldName, Object value, boolean isAccessible) throws NoSuchFieldException, IllegalAccessException {
		// getDeclaredField looks only at the given class, not inherited fields;
		// setFieldValueInHierarchy walks superclasses for that.
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(isAccessible);
		field.set(obj, value);
	}

	/**
	 * 设置指定的名字的字段为指定的值，未开启私有字段的可访问性
	 */
	public static void setFieldValue(Class<?> clazz, Object obj, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
		setFieldValue(clazz, obj, fieldName, value, false);
	}

	/**
	 * 根据指定的类字符串以及构造参数信息创建对象
	 *
	 * @param className 类字符串
	 * @param argsClass 指定类的构造参数数据类型数组
	 * @param args 指定构造函数的数组对象
	 */
	public static Object createInstanceByNameWithArgs(String className, Class[] argsClass, Object[] args) throws ClassNotFoundException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
		return newInstanceWithConstructor(Class.forName(className), argsClass, args);
	}

	/**
	 * 根据指定的类的 Class 以及构造参数信息创建对象
	 *
	 * @param clazz 指定类的 Class
	 * @param argsClass 指定类的构造参数数据类型数组
	 * @param args 指定构造函数的数组对象
	 */
	public static Object newInstanceWithConstructor(Class<?> clazz, Class[] argsClass, Object[] args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return clazz.getConstructor(argsClass).newInstance(args);
	}

	/**
	 * 设置指定的名字的字段为指定的值，未开启私有字段的可访问性
	 */
	public static void setFieldValueQuiet(Object obj, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
		setFieldValueInHierarchy(obj, fieldName, value, false);
	}

	/**
	 * 在所给实例的整个继承体系的每个类中查找指定字段名，一个字段匹配成功之后
	 * 就将其设置为给定的值。
	 *
	 * @param obj 给定的含有指定字段的实例
	 * @param fieldName 字段名
	 * @param value 字段需要设置的值
	 * @param isAccessible 设置该字段是否可访问
	 */
	public static void setFieldValueInHierarchy(Object obj, String fieldName, Object value, boolean isAccessible) throws NoSuchFieldException, IllegalAccessException {
		// Starts at the runtime class and climbs superclasses until one declares the field. If
		// none does, the first NoSuchFieldException, raised by the most derived class, is
		// rethrown.
		Class<?> clazz = obj.getClass();
		NoSuchFieldException exception = null;
		while (clazz != null) {
			try {
				setFieldValue(clazz, obj, fieldName, value, isAccessible);
				return;
			} catch (NoSuchFieldException e) {
				if (exception == null) {
					exception = e;
				}
				clazz = clazz.getSuperclass();
			}
		}
		if (exception != null) {
			throw exception;
		} else {
			// Not reached from a non-null obj, since the loop runs at least once and records an
			// exception before ending.
			throw new IllegalArgumentException("未知错误");
		}
	}

	/**
	 * 根据指定的类全称的字符串创建对象
	 *
	 * @param className 类字符串
	 */
	public static Object createInstanceByName(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		return forName(className).newInstance();
	}

	/**
	 * 根据指定的类全称的字符串获取类的 Class
	 *
	 * @param className 类字符串
	 */
	public static Class<?> forName(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	/**
	 * 根据指定的类的 Class 创建对象
	 *
	 * @param clazz 指定类的 Class
	 */
	public static Object newInstance(Class<?> clazz) throws IllegalAccessException, InstantiationException {
		return clazz.newInstance();
	}


	/**
	 * 就可以根据给定的 Class 对象的字段的名字获取到指定实例的字段值，允许操作字段的值
	 * @param clazz 类对象
	 * @param obj 给定类的实例
	 * @param fieldName 字段名
	 * @param isAccessible 设置该字段是否可访问
	 */
	public static Object getFieldValue(Class<?> clazz, Object obj, String fieldName, boolean isAccessible) throws NoSuchFieldException, IllegalAccessException {
		Field field = clazz.getDeclaredField(fieldName);
		field.setAccessible(isAccessible);
		return field.get(obj);
	}

	/**
	 * 通过所给的参数的实例，去调用所给实例中的指定的方法，未开启方法权限
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 * @param params  方法所需要的参数
	 */
	public static Object invokeMethodWithArgs(Object obj, String methodName, Object[] params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		return invokeMethodWithArgsAccess(obj, methodName, params, false);
	}

	/**
	 * 通过所给的参数的实例，去调用所给实例中的指定的方法
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 * @param params  方法所需要的参数
	 * @param cons 是否开启方法访问权限
	 */
	public static Object invokeMethodWithArgsAccess(Object obj, String methodName, Object[] params, boolean cons) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		// Null or empty params mean a no-argument method.
		if (params == null || params.length == 0) {
			return invokeMethodInHierarchy(obj, methodName, null, null, cons);
		}
		Class<?>[] paramTypes = new Class<?>[params.length];
		for (int i = 0; i < params.length; i++) {
			// Parameter types come from the runtime class of each argument, so the declared types
			// must match exactly. An Integer argument looks for an Integer parameter, not int or
			// Number, and a null element throws NullPointerException here.
			paramTypes[i] = params[i].getClass();
			if (paramTypes[i] == null) {
				throw new IllegalArgumentException("传入的方法参数值不能为空");
			}
		}
		return invokeMethodInHierarchy(obj, methodName, paramTypes, params, cons);
	}

	/**
	 * 在所给实例的整个继承体系的每个类中查找指定方法名，方法的参数类型是唯一的，
	 * 一个方法匹配成功之后就会去调用这个方法。
	 * @param obj Class 对象实例
	 * @param methodName 方法名
	 * @param paramTypes 方法的参数数据类型数组
	 * @param params 方法的参数对象数组
	 * @param cons 设置该方法是否可访问
	 */
	public static Object invokeMethodInHierarchy(Object obj, String methodName, Class[] paramTypes, Object[] params, boolean cons) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// Searches from the runtime class upward. Only NoSuchMethodException moves to the
		// superclass; an exception thrown by the invoked method propagates at once.
		Class<?> clazz = obj.getClass();
		NoSuchMethodException exception = null;
		while (clazz != null) {
			try {
				return invokeDeclaredMethod(clazz, obj, methodName, paramTypes, params, cons);
			} catch (NoSuchMethodException e) {
				if (exception == null) {
					exception = e;
				}
				clazz = clazz.getSuperclass();
			}
		}
		if (exception != null) {
			throw exception;
		} else {
			throw new IllegalArgumentException("未知错误");
		}
	}

	/**
	 * 调用指定的方法，通过所给的参数的多态，去调用所给实例中的指定的方法，未开启方法权限
	 * @param clazz 该方法所在的类对象
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 * @param paramTypes  方法所需要的参数类型
	 * @param params 方法需要的参数
	 */
	public static Object invokeDeclaredMethodPlain(Class<?> clazz, Object obj, String methodName, Class[] paramTypes, Object[] params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		return invokeDeclaredMethod(clazz, obj, methodName, paramTypes, params, false);
	}

	/**
	 * 调用指定的方法，通过所给的参数的多态，去调用所给实例中的指定的方法，未开启方法权限
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 */
	public static Object invokeMethod(Object obj, String methodName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		return invokeMethodWithArgsAccess(obj, methodName, null, false);
	}

	/**
	 * 创建一个实例，构造方法参数类型的实例是可变的实例，也未开启构造方法访问权限
	 * @param clazz 需要创建实例的对象的 Class 对象
	 * @param args 需要传递给构造函数的实例对象
	 */
	public static Object newInstanceVarargs(Class<?> clazz, Object... args) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Only a null array falls back to the no-arg constructor; an empty array finds the public
		// no-arg constructor through getConstructor.
		if (args == null) {
			return clazz.newInstance();
		}
		Class<?>[] classParams = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			// Like the method lookup, constructor matching uses the exact runtime classes, and
			// null arguments throw NullPointerException.
			classParams[i] = args[i].getClass();
		}
		return newInstanceWithConstructor(clazz, classParams, args);
	}

	/**
	 * 根据指定的类字符串以及构造参数信息创建对象，未开启对象私有属性的调用权限
	 *
	 * @param className 类字符串
	 * @param args 需要传递给构造函数的实例对象
	 */
	public static Object createInstanceByNameVarargs(String className, Object... args) throws ClassNotFoundException, InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
		return newInstanceVarargs(Class.forName(className), args);
	}

	/**
	 * 就可以根据给定的 Class 对象的字段的名字获取到指定实例的字段值，但是只能操作非私有字段。
	 * @param clazz 类对象
	 * @param obj 给定类的实例
	 * @param filedName 字段名
	 */
	public static Object getFieldValueNoAccess(Class<?> clazz, Object obj, String filedName) throws NoSuchFieldException, IllegalAccessException {
		return getFieldValue(clazz, obj, filedName, false);
	}

	/**
	 * 反射调用类的成员方法
	 *
	 * @param object 类的实例对象
	 * @param methodName 方法名
	 * @param isForce 是否开启方法访问权限
	 */
	public static Object invokeMethod(Object object,String methodName,boolean isForce)throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IllegalArgumentException{
		return invokeMethodWithArgsAccess(object,methodName,null,isForce);
	}

	/**
	 * 根据指定的类的 Class 通过无参构造方法创建对象
	 *
	 * @param clazz  指定类的 Class
	 * @param isForce 设置该构造方法是否可访问
	 */
	public static Object newInstanceAccessible(Class<?> clazz, boolean isForce) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		return newInstanceWithConstructorAccess(clazz, null, null, isForce);
	}

	/**
	 * 调用指定的方法，通过所给的参数的多态，去调用所给实例中的指定的方法
	 * @param clazz 该方法所在的类对象
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 * @param paramTypes  方法所需要的参数类型
	 * @param params 方法需要的参数
	 * @param isForce 设置该方法是否可访问
	 */
	public static Object invokeDeclaredMethod(Class<?> clazz, Object obj, String methodName, Class[] paramTypes, Object[] params, boolean isForce) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// If either array is null, the method is looked up with no parameters, and any other
		// supplied array is ignored.
		if (paramTypes == null || params == null) {
			Method method = clazz.getDeclaredMethod(methodName);
			method.setAccessible(isForce);
			return method.invoke(obj);
		}
		Method method = clazz.getDeclaredMethod(methodName, paramTypes);
		method.setAccessible(isForce);
		return method.invoke(obj, params);
	}

	/**
	 * 根据指定的类的 Class 以及构造参数信息创建对象
	 *
	 * @param clazz 指定类的 Class
	 * @param argsClass 指定类的构造参数数据类型数组
	 * @param args 指定构造函数的数组对象
	 * @param cons 是否开启构造方法的操作权限
	 */
	public static Object newInstanceWithConstructorAccess(Class<?> clazz, Class[] argsClass, Object[] args, boolean cons) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// getDeclaredConstructor can find non-public constructors, but calling one needs cons to
		// be true.
		Constructor constructor = clazz.getDeclaredConstructor(argsClass);
		constructor.setAccessible(cons);
		return constructor.newInstance(args);
	}

	/**
	 * 通过所给的参数的实例，去调用所给实例中的指定的方法，未开启方法权限
	 * @param obj 类的实例对象
	 * @param methodName 方法名
	 * @param paramTypes  方法所需要的参数类型
	 * @param params 方法需要的参数
	 */
	public static Object invokeMethodWithTypes(Object obj, String methodName, Class[] paramTypes, Object[] params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		return invokeMethodInHierarchy(obj, methodName, paramTypes, params, false);
	}

	/**
	 * 在所给实例的整个继承体系的每个类中查找指定字段名，一个字段匹配成功之后
	 * 就将其返回。
	 *
	 * @param obj 给定的实例
	 * @param fieldName 字段名
	 * @param isAccessible 设置该字段是否可访问
	 */
	public static Object getFieldValueInHierarchy(Object obj, String fieldName, boolean isAccessible) throws NoSuchFieldException, IllegalAccessException {
		Class<?> clazz = obj.getClass();
		NoSuchFieldException exception = null;
		while (clazz != null) {
			try {
				return getFieldValue(clazz, obj, fieldName, isAccessible);
			} catch (NoSuchFieldException e) {
				if (exception == null) {
					exception = e;
				}
				clazz = clazz.getSuperclass();
			}
		}
		if (exception != null) {
			throw exception;
		} else {
			throw new RuntimeException("未知错误");
		}
	}


	/**
	 * 获取指定的名字的字段的字段值，未开启私有字段的可访问性
	 */
	public static Object getFieldValueQuiet(Object obj, String filedName) throws NoSuchFieldException, IllegalAccessException {
		return getFieldValueInHierarchy(obj, filedName, false);
	}

	/**
	 * 判断当前所使用的 Android SDK 中是否存在指定的类
	 * @param className 检测的类名
	 */
	public static boolean isClassPresent(String className) {
		// Class.forName also initializes the class, so static initializers run during this check.
		try {
			Class.forName(className);
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * 获取一个类的第一个泛型参数的数据类型
	 * @param subClass 包含泛型参数且继承了基类的子类
	 * @param baseClass 父类（基类）
	 *
	 */
	public static <T> Type getFirstGenericTypeArgument(Class<? extends T> subClass, Class<T> baseClass){
		return getGenericTypeArgument(subClass,baseClass,0);
	}

	/**
	 * 获取该子类对象中，泛型列表中的指定位置参数
	 *
	 * @param subclass 含有泛型参数且按顺派生的子类
	 * @param baseClass 该子类的基类
	 * @param index 泛型参数列表中对应的参数所对应的下标
	 * @param <T> 子类继承的基类泛型列表
	 * @return 返回泛型参数列表中指定位置参数的实际类型，无法确定时返回 null
	 */
	public static <T> Type getGenericTypeArgument(Class<? extends T> subclass, Class<T> baseClass, int index){
		// Walks from subclass up to baseClass, then follows the type variable back down through
		// each generic superclass until a concrete type is found. Example: for class B extends
		// A<String>, index 0 resolves to String. It returns null for the base class itself, an
		// index out of range, or a type left unbound.
		if (subclass == baseClass) {
			return null;
		}
		TypeVariable<Class<T>>[] typeVariables = baseClass.getTypeParameters();
		if (index >= typeVariables.length) {
			return null;
		}
		TypeVariable<Class<T>> typeVariable = typeVariables[index];
		Stack<Class<?>> classStack = new Stack<>();
		// For an interface base, the walk stops at the first class in the superclass chain that
		// directly implements baseClass. A bound type there returns at once; a type variable is
		// resolved further down the stack.
		if (baseClass.isInterface()) {
			while (subclass != null) {
				classStack.add(subclass);
				for (Class<?> clazz : subclass.getInterfaces()) {
					if (clazz == baseClass) {
						Type[] subClassTypes = subclass.getGenericInterfaces();
						for (Type subClassType : subClassTypes) {
							if (subClassType instanceof ParameterizedType) {
								ParameterizedType parameterizedType = (ParameterizedType) subClassType;
								if (parameterizedType.getRawType() == baseClass) {
									Type type = parameterizedType.getActualTypeArguments()[index];
									if (type instanceof TypeVariable) {
										typeVariable = (TypeVariable<Class<T>>) type;
									} else {
										return type;
									}
								}
							}
						}
						subclass = null;
						break;
					}
				}
				if (subclass != null) {
					subclass = (Class<? extends T>) subclass.getSuperclass();
				}
			}
		} else {
			while (subclass != null) {
				classStack.add(subclass);
				subclass = (Class<? extends T>) subclass.getSuperclass();
				// Pushes the classes from subclass up to baseClass, so popping visits the base
				// class first and then each descendant.
				if (subclass == baseClass) {
					classStack.add(subclass);
					break;
				}
			}
		}
		while (!classStack.isEmpty()) {
			subclass = (Class<T>) classStack.pop();
			TypeVariable<?>[] subClsTypeParams = subclass.getTypeParameters();
			index = -1;
			for (int i = 0; i < subClsTypeParams.length; i++) {
				// Maps the current type variable to its position in this class's parameter list,
				// so the next class down is read at that index.
				if (subClsTypeParams[i] == typeVariable) {
					index = i;
				}
			}
			// Not one of this class's parameters, e.g. an interface base implemented only through
			// a sub-interface or a raw superclass: the type cannot be determined.
			if (index < 0) {
				return null;
			}
			if (!classStack.isEmpty()) {
				// The class below on the stack declares how it binds this class's parameters
				// through its generic superclass.
				Type type = classStack.peek().getGenericSuperclass();
				if (type instanceof ParameterizedType) {
					type = ((ParameterizedType) type).getActualTypeArguments()[index];
					if (type instanceof TypeVariable) {
						typeVariable = (TypeVariable<Class<T>>) type;
					} else {
						return type;
					}
				}
			}
		}
		return null;
	}
}
