package sk.telnonix.fog.io;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Unified JSON export and import interface.
 * The methods are designed to be overridden.
 * Each object that can be exported/imported to/from another component should implement this method as needed.
 *
 * @param <T> Export and import model class
 */
public interface IJsonExportImport<T> {
    /**
     * Every default method here only logs under this tag and does no conversion.
     */
    String TAG = "IJsonExportImport";

    /**
     * Get JSON representation of a class in a string.
     *
     * @return JSON representation of a class in a string.
     * @throws JsonProcessingException thrown by implementing class
     */
    default String createJsonString() throws JsonProcessingException {
        Log.i(TAG, "default createJsonString entered");
        // The default returns an empty string, not null, so callers get empty JSON text.
        return "";
    }

    /**
     * Fill internal class structure from JSON representation of another class.
     *
     * @param jsonString JSON representation of another class in the string.
     * @throws JsonProcessingException thrown by implementing class
     */
    default void fromJsonString(final String jsonString) throws JsonProcessingException {
        // The default ignores the input and leaves the object unchanged.
        Log.i(TAG, "default fromJsonString entered");
    }

    /**
     * Returns the object type that this implementation is meant for.
     *
     * @return the object type that this implementation is meant for, for
     * use with {@link Iimport}.
     */
    default IimportExportBase.ObjectTypes validFor() {
        Log.i(TAG, "default validFor entered");
        // UNDEF makes createObjectTypePrefix add no prefix and makes parseFromObjectTypePrefix
        // skip the type check.
        return IimportExportBase.ObjectTypes.UNDEF;
    }

    /**
     * Fill internal class structure from model.
     *
     * @param model model of some class to be converted
     */
    default void fromModel(final T model) {
        Log.i(TAG, "default fromModel entered");
    }

}
