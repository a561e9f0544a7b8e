/*
 * Streams objects as JSON through Android's JsonWriter, which every method writes into. Field
 * methods write a name and then a value, and writeValue chooses how to write a value from its
 * runtime type: null, numbers, arrays (byte arrays as Base64 text), collections, String-keyed
 * maps, registered struct encoders, registered scalar encoders, enums, and finally the fallback
 * encoder. Struct encoders get this writer back as their FieldWriter, so nested objects recurse
 * through putObject, then writeField, then writeValue. ignoreNullValues decides whether a null
 * field is left out or written as JSON null.
 */
package app.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import app.encoders.FieldKey;
import app.encoders.FieldWriter;
import app.encoders.ScalarEncoder;
import app.encoders.ScalarWriter;
import app.encoders.StructEncoder;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonDataWriter implements FieldWriter, ScalarWriter {

    public final JsonWriter writer;
    /**
     * Struct encoders, looked up by exact runtime class; each one writes its fields inside an
     * object that writeValue opens and closes around it.
     */
    public final HashMap objectEncoders;
    /**
     * Scalar encoders, also keyed by exact class; each one writes a single bare value through this
     * writer, with no surrounding object.
     */
    public final HashMap valueEncoders;
    public final MapEntryEncoder fallbackEncoder;
    /**
     * When true, writeField writes neither the name nor the value of a null field. When false it
     * writes the name followed by JSON null.
     */
    public final boolean ignoreNullValues;
    public final boolean open = true;

    public JsonDataWriter(Writer output, HashMap objectEncoders, HashMap valueEncoders,
                          MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(output);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final FieldWriter putBoolean(FieldKey field, boolean value) throws IOException {
        String str = field.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final FieldWriter putInt(FieldKey field, int i) throws IOException {
        String str = field.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        // The int is widened to long so that JsonWriter's long overload writes it.
        jsonWriter.value((long) i);
        return this;
    }

    @Override
    public final FieldWriter putLong(FieldKey field, long j) throws IOException {
        String str = field.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ScalarWriter writeString(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ScalarWriter writeBoolean(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter putObject(FieldKey field, Object obj) throws IOException {
        // Routing object fields through writeField applies the null rule and the type dispatch to
        // them. Struct encoders reach nested values this way.
        writeField(field.name, obj);
        return this;
    }

    @Override
    public final FieldWriter putDouble(FieldKey field, double d) throws IOException {
        String str = field.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkOpen();
        jsonWriter.value(d);
        return this;
    }

    /**
     * Called before writes so that a superseded context fails with IllegalStateException instead
     * of writing into the shared JsonWriter.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonDataWriter writeField(String str, Object obj) throws IOException {
        JsonWriter jsonWriter;
        // Example: for field "a" with a null value, a writer with ignoreNullValues true emits
        // nothing, while one with it false emits "a":null.
        if (this.ignoreNullValues) {
            if (obj == null) return this;
            checkOpen();
            this.writer.name(str);
            writeValue(obj);
            return this;
        }
        checkOpen();
        jsonWriter = this.writer;
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        writeValue(obj);
        return this;
    }

    public final JsonDataWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Boxed numbers such as Integer and Double are written directly, before any array,
        // collection or encoder lookup.
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                // Flag 2 is Base64.NO_WRAP, so the bytes become one JSON string with no line
                // breaks instead of an array of numbers.
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    jsonWriter.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkOpen();
                    this.writer.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    this.writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    this.writer.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object element : (Object[]) obj) {
                    writeValue(element);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // A collection is written as a JSON array in its iteration order, with each element
        // written recursively.
        boolean isCollection = obj instanceof Collection;
        HashMap hashMap = this.valueEncoders;
        HashMap map = this.objectEncoders;
        if (isCollection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // A map becomes a JSON object. Each value goes through writeField, so ignoreNullValues
        // also drops null map values. A key that is not a String fails the cast, and the
        // ClassCastException is rethrown as an EncodingException naming the key and its class.
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Class<?> objectClass = obj.getClass();
        // The lookup uses the exact class, so a subclass of a registered type finds no struct
        // encoder here and moves on to the later cases.
        StructEncoder fieldEncoder = (StructEncoder) map.get(objectClass);
        if (fieldEncoder != null) {
            jsonWriter.beginObject();
            fieldEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Class<?> valueClass = obj.getClass();
        ScalarEncoder valueEncoder = (ScalarEncoder) hashMap.get(valueClass);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Enums are checked only after both encoder maps, so an encoder registered for an enum
        // class takes precedence. A NumberedEnum is written as its number; any other enum is
        // written as its name() string.
        if (obj instanceof Enum) {
            if (obj instanceof NumberedEnum) {
                int number = ((NumberedEnum) obj).getNumber();
                checkOpen();
                jsonWriter.value(number);
                return this;
            }
            String name = ((Enum) obj).name();
            checkOpen();
            jsonWriter.value(name);
            return this;
        }
        // The object is opened before the hand-off, so any fields the fallback encoder writes land
        // inside it.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        // the fallback encoder is expected to throw for unsupported types
        throw null;
    }
}
