/*
 * Shared keys and codes for the birthday feature: the name of the JSON file, the keys for intent
 * extras, a permission request code, and the field names and values that a push notification
 * payload is matched against. Only FILENAME and the nested class's strings are final; the other
 * statics are plain public fields.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.birthdays;

public class Constants {

    public static String BIRTHDAY_TAG = "birthday_tag";
    /**
     * The one top-level constant that cannot be reassigned, unlike the intent keys and codes
     * around it.
     */
    public static final String FILENAME = "birthdays.json";
    public static int INTENT_FROM_NOTIFICATION = 30;

    public static String INTENT_FROM_BIRTHDAY_MAIN_KEY = "intent_from_birthday_main_key";
    public static String INTENT_FROM_NOTIFICATION_KEY = "intent_from_notification_key";
    public static String NOTIFICATION_MSG = "intent_from_msg_key";

    /**
     * This request code comes back to onRequestPermissionsResult, so it must differ from any other
     * request code that the same activity uses.
     */
    public static int CONTACT_PERMISSION_CODE = 3;


    /**
     * Holds payload key names (ACTIVITY, CATEGORY, URL and so on) and the fixed string values that
     * a payload's activity or update type can carry. Senders and receivers must match these
     * strings exactly.
     */
    public static class ONE_SIGNAL_NOTIFICATION {

         public final static String ACTIVITY = "activity";
         public final static String CATEGORY = "category";
         public final static String URL = "url";
         public final static String DATA = "additionalData";
         public final static String TITLE = "title";
         public final static String MESSAGE = "message";
         public final static String COUNTRY = "country";

         public final static String ACTIVITY_MESSAGES = "messages";
         public final static String ACTIVITY_BIRTHDAY = "birthday";

         public final static String ACTIVITY_OVERLAY = "overlay";
         public final static String ACTIVITY_MIRROR = "mirror";
         public final static String ACTIVITY_BEAUTY = "beauty";
         public final static String ACTIVITY_PIP = "pip";
         public final static String ACTIVITY_COLLAGE = "collage";
         public final static String ACTIVITY_BLENDER = "blender";
         public final static String ACTIVITY_SELFIE = "selfie";
         public final static String ACTIVITY_CARTOON = "cartoon";
         public final static String ACTIVITY_SHAPE = "shape";
         public final static String ACTIVITY_GIF = "gif";
         public final static String ACTIVITY_BLENDER_BG = "blender_bg";


         public final static String ACTIVITY_FACEBOOK = "facebook";

         public final static String SILENT_FEATURE_UPDATE = "scilent_feature_update";
         public final static String FEATURE_UPDATE = "feature_update";
         public final static String APP_UPDATE = "app_update";
         public final static String POP_PERSON_BDAY_UPDATE = "pop_person_update";
         public final static String DAY_UPDATE = "day_update";
    }
}
