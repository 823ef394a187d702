package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * Captures a full generic type at runtime. Equality and hashing use the canonicalized type, so two
 * tokens for the same type compare equal however they were built.
 */
public class TypeToken<T> {

    private final Class<? super T> rawType;

    /** The type captured by this instance. */
    private final Type type;

    /** Caches the hash code for this {@link TypeToken}. */
    private final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter. Clients create an empty anonymous subclass:
     * new TypeToken<List<String>>() {} This fails with an {@link
     * IllegalStateException} if the subclass is not a direct subclass created
     * with a type argument.
     */
    @SuppressWarnings("unchecked")
    protected TypeToken() {
        // Type must be set first, because rawType and hash are both derived from it.
        this.type = getSuperclassTypeParameter();
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    /**
     * Unsafe. Constructs a type literal manually.
     */
    @SuppressWarnings("unchecked")
    private TypeToken(Type type) {
        // Canonicalizing here keeps tokens built from a Type consistent with those built by
        // subclassing. A null type fails at this point rather than later.
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    /**
     * Reads the type argument given to the direct {@link TypeToken} superclass.
     */
    private Type getSuperclassTypeParameter() {
        // An anonymous subclass keeps its type argument in the generic superclass signature. That
        // signature is the only place the argument survives erasure.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) genericSuperclass;
            // Only a direct subclass is accepted; a subclass of a subclass falls through to the
            // final exception.
            if (parameterized.getRawType() == TypeToken.class) {
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } else if (genericSuperclass == TypeToken.class) {
            throw new IllegalStateException(
                    "TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                            + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /** Returns the raw (non-generic) type for this type. */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /** Gets underlying {@code Type} instance. */
    public final Type getType() {
        return type;
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override public final int hashCode() {
        // Precomputed in both constructors, since the type is final.
        return hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    /** Returns an instance representing the class {@code T}. */
    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<>(type);
    }

    /** Unsafe. Returns a type literal that represents {@code type}. */
    public static TypeToken<?> ofType(Type type) {
        return new TypeToken<>(type);
    }
}
