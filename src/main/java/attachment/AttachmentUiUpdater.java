/*
 * Lets callers report an attachment added at, or removed from, a list position without any change
 * on screen, because neither method reads its view, attachment or position argument.
 */
package attachment;

import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.emails.contract.EmailContract;

/**
 * Static hooks matching the attachment callbacks of EmailContract.View, for screens that show no
 * attachments. Every body is empty, so calling either has no effect on the view.
 */
public abstract class AttachmentUiUpdater {
    public static void addAttachment(EmailContract.View view, AttachementBean addedAttachment, int position) {}
    public static void deleteAttachment(EmailContract.View view, int position) {}
}
