/*
 * String constants naming the categories that an uploaded file can belong to.
 */
package app.oss.upload;

public interface FileCategory {
    String AVATAR = "avatar";
    String BACKGROUND = "background";
    String DYNAMIC = "dynamic";
    String PHOTO = "photo";
    String FEEDBACK = "feedback";
    String AUTHENTICATION = "authentication";
}
