/*
 * Checks Ref's reflection helpers against small fixture classes. The helpers turn key names such
 * as USER_NAME into camel-case field names and find the field with its setter and getter, list
 * declared or inherited fields, read and write private and static fields by name, look up methods
 * including private inherited ones, convert text to enum constants without regard to case, and
 * create instances. Base supplies an inherited private field, a static field and a private method.
 * Owner adds fields whose accessors follow the boolean naming conventions, and Flags uses a boxed
 * Boolean.
 */
package com.quameria.java.ref;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

class RefTest {

    enum Color { RED, GREEN }

    static class Base {
        static String shared = "s";
        private String secret = "hidden";

        private String whisper() {
            return secret;
        }
    }

    /**
     * open and isClosed are primitive booleans with is-style getters. isClosed's accessors are
     * setClosed and isClosed, so the tests check that the "is" prefix is not doubled.
     */
    static class Owner extends Base {
        private String userName;
        private boolean open;
        private boolean isClosed;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isClosed() {
            return isClosed;
        }

        public void setClosed(boolean closed) {
            this.isClosed = closed;
        }
    }

    /**
     * A boxed Boolean uses a get-style getter, unlike the primitive fields of Owner.
     */
    static class Flags {
        private Boolean active;

        public Boolean getActive() {
            return active;
        }

        public void setActive(Boolean active) {
            this.active = active;
        }
    }

    /**
     * Reduces fields to their names so that lists compare by name and order.
     */
    private static List<String> names(List<Field> fields) {
        return fields.stream().map(Field::getName).toList();
    }

    @Test
    void fieldMapsAKeyNameToTheFieldAndItsAccessors() throws Exception {
        // The key "USER_NAME" resolves to the userName field that Owner declares, along with its
        // public setter and getter.
        RefField ref = Ref.field(Owner.class, "USER_NAME");
        assertEquals(Owner.class.getDeclaredField("userName"), ref.getField());
        assertEquals(String.class, ref.getType());
        assertEquals(Owner.class.getMethod("setUserName", String.class), ref.getSetter());
        assertEquals(Owner.class.getMethod("getUserName"), ref.getGetter());
    }

    @Test
    void keyNameRules() {
        // Underscore and hyphen separators in any letter case all give "abcDef". The key is passed
        // as the assertion message to identify a failing case.
        for (String key : List.of("ABC_DEF", "Abc_def", "abc_def", "ABC-DEF")) {
            assertEquals("abcDef", Ref.getFieldName(key), key);
        }
        // With no separator only the first letter is lowercased.
        assertEquals("userName", Ref.getFieldName("UserName"));
        // The primitive boolean field "open" pairs with the is-style getter isOpen.
        assertEquals("isOpen", Ref.field(Owner.class, "open").getGetter().getName());
        // "IS_CLOSED" maps to the field isClosed, and its getter is found as isClosed, not
        // isIsClosed.
        RefField closed = Ref.field(Owner.class, "IS_CLOSED");
        assertEquals("setClosed", closed.getSetter().getName());
        assertEquals("isClosed", closed.getGetter().getName());
        // The boxed Boolean gets the get-style getter getActive.
        RefField active = Ref.field(Flags.class, "active");
        assertEquals("setActive", active.getSetter().getName());
        assertEquals("getActive", active.getGetter().getName());
    }

    @Test
    void fieldAccessByName() throws Exception {
        // listFields returns only Owner's own fields, while listAllFields adds Base's fields after
        // them, including the static one. Both are expected in declaration order.
        assertEquals(List.of("userName", "open", "isClosed"), names(Ref.listFields(Owner.class)));
        assertEquals(List.of("userName", "open", "isClosed", "shared", "secret"), names(Ref.listAllFields(Owner.class)));

        var owner = new Owner();
        // getField also searches superclasses, so it finds the private field declared in Base.
        assertEquals(Base.class, Ref.getField(Owner.class, "secret").getDeclaringClass());
        Ref.setFieldValue(owner, "secret", "told");
        assertEquals("told", Ref.getFieldValue(owner, "secret", String.class));
        // A missing name makes getField throw NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> Ref.getField(Owner.class, "missing"));

        // Unlike getField, getClassField returns null for a field that Owner only inherits, just
        // as it does for a missing one.
        assertNull(Ref.getClassField(Owner.class, "secret"));
        assertNull(Ref.getClassField(Owner.class, "missing"));
        // The instance is null because "shared" is static.
        Ref.setClassFieldValue(null, Base.class, "shared", "changed");
        assertEquals("changed", Ref.getClassFieldValue(null, Base.class, "shared", String.class));
        // A missing name makes getClassFieldValue throw the checked NoSuchFieldException, whereas
        // setClassFieldValue throws NullPointerException.
        assertThrows(NoSuchFieldException.class, () -> Ref.getClassFieldValue(null, Base.class, "missing", String.class));
        assertThrows(NullPointerException.class, () -> Ref.setClassFieldValue(null, Base.class, "missing", ""));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void methodsEnumsAndInstances() throws Exception {
        // The private method is found through the superclass and returns the initial "hidden" of a
        // new Owner.
        assertEquals("hidden", Ref.getMethod(Owner.class, "whisper").invoke(new Owner()));
        assertNull(Ref.getMethod(Owner.class, "missing"));
        // Lookup on an interface also returns null for a missing name.
        assertNull(Ref.getMethod(Runnable.class, "missing"));

        // Matching ignores case, so "green" finds GREEN, while an unknown name or null gives null.
        assertEquals(Color.GREEN, Ref.toType(Color.class, "green"));
        assertNull(Ref.toType(Color.class, "blue"));
        assertNull(Ref.toType(Color.class, null));
        // The raw cast lets a non-enum class through, and that is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Ref.toType((Class) String.class, "x"));

        // Owner is created through its implicit no-argument constructor.
        assertInstanceOf(Owner.class, Ref.newInstance(Owner.class));
    }
}
