// Stand-in of Forge 14.23.5's config Property: the text as written in the file, its type,
// comment and valid values.
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char letter;

        Type(char letter) { this.letter = letter; }

        static Type of(char letter) {
            for (Type type : values()) {
                if (type.letter == letter) return type;
            }
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    private final boolean list;
    private String value;
    private String[] values;
    private String comment;
    private String[] validValues;
    boolean changed;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.list = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.values = values.clone();
        this.type = type;
        this.list = true;
    }

    public String getName() { return name; }
    public Type getType() { return type; }
    public boolean isList() { return list; }
    public String getString() { return value; }
    public String[] getStringList() { return values.clone(); }
    public String getComment() { return comment; }
    public void setComment(String text) { comment = text; }
    public String[] getValidValues() { return validValues; }

    /**
     * Forge marks the property changed on every set, even to the same text; here only a different
     * value does.
     */
    public void set(String text) {
        changed |= !text.equals(value);
        value = text;
    }

    public void set(String[] texts) {
        changed |= !java.util.Arrays.equals(texts, values);
        values = texts.clone();
    }

    /**
     * Forge does not mark a property changed when its valid values are set.
     */
    public Property setValidValues(String[] names) {
        changed |= !java.util.Arrays.equals(names, validValues);
        validValues = names == null ? null : names.clone();
        return this;
    }
}
