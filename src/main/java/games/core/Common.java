/*
 * Holds two FCM topic path constants shared by the core package.
 */
package games.core;

public class Common {
    public static final String STR_FCM_TOPIC_PLATFORM = "/topics/Android";
    public static final String STR_FCM_TOPIC_GLOBAL = "/topics/GlobalGlobal";
}
