/*
 * Checks the reflection helpers on small nested classes. It covers field reads and writes that
 * search superclasses or only the given class, and method calls matched on the runtime classes of
 * the arguments. It also covers construction by argument types or class name, and resolving a
 * generic type argument of a superclass or interface to a concrete class.
 */
package app.util;

import static app.util.ReflectUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;

public class ReflectUtilsTest {

    /**
     * Its members are private or package-private, so reaching them through a Child instance
     * exercises both the superclass search and the access flag.
     */
    static class Base {
        private int secret = 1;

        String hello(String name) {
            return "hi " + name;
        }

        private void boom() {
            throw new IllegalStateException("boom");
        }
    }

    public static class Child extends Base {
        public String label;

        public Child() {
        }

        public Child(String s, Integer i) {
            label = s + i;
        }
    }

    static class Hidden {
        private Hidden() {
        }
    }

    static class A<T> {
    }

    /**
     * B passes its second parameter to A, so A's argument seen from C is String, not B's first
     * argument Integer.
     */
    static class B<X, Y> extends A<Y> {
    }

    static class C extends B<Integer, String> {
    }

    interface I<T> {
    }

    static class D<T> implements I<T> {
    }

    static class E extends D<Double> {
    }

    interface J<T> extends I<T> {
    }

    static class F<X, Y> implements J<Y> {
    }

    static class G extends F<Integer, String> {
    }

    @Test
    public void fieldsAreFoundUpTheHierarchyAndPrivateNeedsAccess() throws Exception {
        Child child = new Child();
        setFieldValueInHierarchy(child, "secret", 5, true);
        assertEquals(5, getFieldValueInHierarchy(child, "secret", true));
        assertThrows(IllegalAccessException.class, () -> getFieldValueQuiet(child, "secret"));
        assertThrows(NoSuchFieldException.class, () -> getFieldValueInHierarchy(child, "none", true));
        // Only Child's own declared fields are searched here, and secret is declared in Base.
        assertThrows(NoSuchFieldException.class, () -> setFieldValue(Child.class, child, "secret", 2));
        setFieldValue(Child.class, child, "label", "x");
        assertEquals("x", getFieldValueNoAccess(Child.class, child, "label"));
    }

    @Test
    public void methodsMatchRuntimeTypesAndTheirExceptionsPropagate() throws Exception {
        Child child = new Child();
        assertEquals("hi bo", invokeMethodWithArgsAccess(child, "hello", new Object[]{"bo"}, true));
        // The Integer argument does not match hello(String), and no conversion is tried.
        assertThrows(NoSuchMethodException.class, () -> invokeMethodWithArgs(child, "hello", new Object[]{5}));
        assertThrows(NullPointerException.class, () -> invokeMethodWithArgs(child, "hello", new Object[]{null}));
        InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> invokeMethod(child, "boom", true));
        assertEquals("boom", e.getCause().getMessage());
        assertThrows(IllegalAccessException.class, () -> invokeMethod(child, "boom"));
    }

    @Test
    public void instancesByRuntimeArgumentTypes() throws Exception {
        // 2 is boxed to Integer, matching Child(String, Integer); with 2L the Long finds no
        // constructor.
        assertEquals("a2", ((Child) newInstanceVarargs(Child.class, "a", 2)).label);
        // A null argument array selects the no-argument constructor, which leaves label null.
        assertNull(((Child) newInstanceVarargs(Child.class, (Object[]) null)).label);
        assertThrows(NoSuchMethodException.class, () -> newInstanceVarargs(Child.class, "a", 2L));
        assertTrue(createInstanceByName("java.lang.StringBuilder") instanceof StringBuilder);
        assertTrue(newInstanceAccessible(Hidden.class, true) instanceof Hidden);
        assertThrows(IllegalAccessException.class, () -> newInstanceAccessible(Hidden.class, false));
        assertTrue(isClassPresent("java.lang.String"));
        assertFalse(isClassPresent("no.such.Type"));
    }

    @Test
    public void genericArgumentsResolveThroughSuperclassesAndInterfaces() {
        assertEquals(String.class, getFirstGenericTypeArgument(C.class, A.class));
        assertEquals(Integer.class, getGenericTypeArgument(C.class, B.class, 0));
        assertEquals(Double.class, getFirstGenericTypeArgument(E.class, I.class));
        // A's own T is a type variable with no concrete class behind it, so there is nothing to
        // resolve.
        assertNull(getGenericTypeArgument(A.class, A.class, 0));
        // A has only one type parameter, so index 1 is out of range and gives null.
        assertNull(getGenericTypeArgument(C.class, A.class, 1));
        // B hands A its own variable Y rather than a class, so the result is null.
        assertNull(getFirstGenericTypeArgument(B.class, A.class));
        // I reached only through J: not resolved, so null rather than F's first argument
        assertNull(getFirstGenericTypeArgument(G.class, I.class));
    }
}
