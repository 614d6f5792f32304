package sk.telnonix.fog.io;

import android.util.Log;

import org.apache.commons.lang3.StringUtils;

public interface IimportExportBase {
    String TAG = "IimportExportBase";

    /**
     * Each type has a three-letter code. hasObjectType accepts only exactly three characters
     * between the brackets, so a new code must also be three letters.
     */
    enum ObjectTypes {
        UNDEF("NDF"),
        USER("USR"),
        USER_PARAM("USP"),
        QUEUE("QUE");

        private final String text;

        ObjectTypes(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return getText();
        }

        public String getText() {
            return text;
        }

        /**
         * Matching ignores case. Null or an unknown code gives UNDEF, never null.
         */
        public static ObjectTypes getEnum(final String value) {
            for (ObjectTypes v : values())
                if (v.getText().equalsIgnoreCase(value)) return v;
            return UNDEF;
        }
    }

    /**
     * For example, USER gives "[USR]". Null or UNDEF gives "", so the text goes out without a
     * prefix.
     */
    default String createObjectTypePrefix(final ObjectTypes estimatedType) {
        String result = "";
        if (estimatedType != null && !ObjectTypes.UNDEF.equals(estimatedType)) {
            result = "[" + estimatedType.toString() + "]";
        }
        return result;

    }

    /**
     * Try extract text from wrapped with {@link IimportExportBase#getPayload(String)} text. While extract ObjectType
     * from wrapped text, compares expected ObjectType with actual value of ObjectType
     * @param estimatedType an ObjectType to compare with actual ObjectType
     * @param textObject wrapped with {@link IimportExportBase#getPayload(String)} text
     * @return successfully extracted objectType text
     * @throws ImportExportException while thrown by ImportExportException
     */
    default String parseFromObjectTypePrefix(final ObjectTypes estimatedType, final String textObject) throws ImportExportException {
        String result;
        // With no expected type, a valid prefix is stripped if present, but its type is not
        // checked.
        if (estimatedType == null || ObjectTypes.UNDEF.equals(estimatedType)) {
            result = getPayload(textObject);
        }
        else {
            ObjectTypes actualType = getObjectTypes(textObject);
            // Null here means there is no well-formed "[xxx]" prefix. An unknown three-letter code
            // gives UNDEF instead and fails the check below.
            if (actualType == null) {
                throw new ImportExportException(ImportExportException.Reason.undefObjectTypes);
            }
            if (!estimatedType.equals(actualType ) ) {
                throw new ImportExportException("estimatedType: "+estimatedType.toString()+", actual: "+actualType.toString()
                        , ImportExportException.Reason.badObjectTypes);
            }
            result = getPayload(textObject);
        }
        return result;
    }

    /**
     * Get serialized object with removed ObjectTypes
     * @param objectText Input object text with ObjectTypes
     * @return a new serialized object with removed ObjectTypes
     */
    default String getPayload(final String objectText) {
        if (objectText == null ) {
            Log.d(TAG, "getPayload, message == null ");
            return null;
        }
        if (!hasObjectType(objectText)) {
            return objectText;
        }
        if (!objectText.startsWith("[")) {
            Log.d(TAG, "getPayload, message not starts with '['");
            return objectText;
        }
        // Drops everything up to the first ']'. For example, "[USR]{...}" gives "{...}".
        String result = StringUtils.substringAfter(objectText, "]");
        Log.d(TAG, "getPayload, payload: "+result);
        return result;
    }

    /**
     * Has the object prefixed with [ObjectTypes] in string?
     * @param textObject Reference to object in the string.
     * @return true if the object prefixed with [ObjectTypes] in string
     */
    default boolean hasObjectType(final String textObject) {
        if (textObject == null) {
            return false;
        }
        if (!textObject.startsWith("[")) {
            Log.d(TAG, "hasObjectType, message not starts with '['");
            return false;
        }
        // The text starts with '[', so fb is always 1 here and fe is the first ']'.
        int fb = textObject.indexOf('[')+1;
        int fe = textObject.indexOf(']');
        if (fe == -1) {
            Log.d(TAG, "hasObjectType, object type not ends with '['");
            return false;
        }
        // fe - fb is the code length. For "[USR]...", fe is 4 and fb is 1, which gives 3.
        if ( (fe - fb) != 3 ) {
            Log.d(TAG, "hasObjectType, object type length != 3");
            return false;
        }
        return true;
    }

    /**
     * Get objectType from the textRef, than check if {@link IimportExportBase#hasObjectType} returns true
     * @param objectText Input object text with ObjectTypes
     * @return objectType from the textRef
     */
    default ObjectTypes getObjectTypes(final String objectText) {

        // hasObjectType already returns false for null, so the checks below are reached only with
        // a valid prefix.
        if (!hasObjectType(objectText)) {
            return null;
        }
        if (objectText == null ) {
            Log.d(TAG, "getObjectTypes, message == null ");
            return null;
        }
        if (!objectText.startsWith("[")) {
            Log.d(TAG, "getObjectTypes, message not starts with '['");
            return null;
        }
        int fb = objectText.indexOf('[')+1;
        int fe = objectText.indexOf(']');
        if (fb == -1 || fe == -1) {
            Log.d(TAG, "getObjectTypes, object type not ends with ']'");
            return null;
        }
        String objTypeS = objectText.substring( fb, fe );
        Log.d(TAG, "getObjectTypes, objTypeS: "+objTypeS);
        // An unknown code gives UNDEF, not null.
        return ObjectTypes.getEnum(objTypeS);

    }

}
