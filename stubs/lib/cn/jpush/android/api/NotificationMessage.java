// Stand-in for the JPush SDK's NotificationMessage (not served by any registry): one push
// notification as a receiver gets it: title, text and the JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    /** JSON object of the custom fields sent with the notification. */
    public String notificationExtras;

    public NotificationMessage() {
    }

    public NotificationMessage(String notificationTitle, String notificationContent, String notificationExtras) {
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
        this.notificationExtras = notificationExtras;
    }
}
