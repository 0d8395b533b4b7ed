/*
 * Builds a MessageBean from a message object whose core fields sit either in a nested "Message"
 * object or at the top level. Dates are reformatted through DateUtil, attachments are delegated to
 * AttachmentJsonUtils, and numeric string flags become booleans. A JSONException leaves a partly
 * filled bean, which is still returned.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.MessageBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.util.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageJsonUtils extends JsonUtils<MessageBean> {

    @Override
    public MessageBean initFromJsonObject(JSONObject obj) {
        MessageBean messageBean = null;
        try {
            messageBean = new MessageBean();

            // User and attachments are read from the outer object, message fields from "Message"
            JSONObject root = obj;
            if (obj.has("Message"))
                obj = obj.getJSONObject("Message");

            messageBean.setId(obj.getString("id"));
            messageBean.setSubject(obj.getString("subject"));
            messageBean.setCreated(obj.getString("created"));
            // attachment_count is a numeric string: "2" gives true and "0" gives false.
            // Non-numeric text throws NumberFormatException, which the handler does not catch.
            messageBean.setAttachment((Integer.valueOf(obj.getString("attachment_count")) > 0));
            messageBean.setPin(false);
            messageBean.setHtml(true);
            messageBean.setSystemMessage(Integer.valueOf(obj.getString("norsatia_message")) == 1);

            // last_updated must hold a date and a time separated by whitespace. With no
            // whitespace, temps has one element and temps[1] throws
            // ArrayIndexOutOfBoundsException, which the handler does not catch.
            String[] temps = obj.getString("last_updated").split("\\s+");
            String dateString = temps[0];
            String timeString = temps[1];
            String modifieddate = DateUtil.calcuateDate(dateString);
            String modifiedtime = DateUtil.calcuateTime(timeString);
            messageBean.setDate(modifieddate + " - " + modifiedtime);

            JSONObject jsonuser = root.getJSONObject("User");
            UserBean user = new UserBean();
            user.setId(jsonuser.getString("id"));
            user.setName(jsonuser.getString("full_name"));
            user.setImageUrl(jsonuser.getString("imageUrl"));
            user.setTimeStamp(jsonuser.getString("picture"));
            messageBean.setAuthor(user);
            messageBean.setReply(obj.getString("replies"));
            String messageStr = obj.getString("message");
            // When the message is not HTML, each literal backslash-n pair of characters is turned
            // into the platform line separator.
            messageStr = messageBean.isHtml() ? messageStr : messageStr.replace("\\n", System.getProperty("line.separator"));
            messageBean.setMessage(messageStr);

            ArrayList<AttachementBean> attachmentBeans = new ArrayList<>();
            if (root.has("MessageAttachment")) {
                JSONArray jattachments = root.getJSONArray("MessageAttachment");

                JSONObject jattachment;

                for (int i = 0; i < jattachments.length(); i++) {
                    jattachment = jattachments.getJSONObject(i);
                    // Each attachment is parsed by a fresh AttachmentJsonUtils. The list is set
                    // even when empty, so the bean gets a non-null attachment list once this point
                    // is reached.
                    attachmentBeans.add(new AttachmentJsonUtils().initFromJsonObject(jattachment));
                }
            }
            messageBean.setAttachementBeans(attachmentBeans);
            // Source starts true and flips to false only when a permissions object contains a
            // Permission entry, which also supplies the edit and delete flags.
            messageBean.setSource(true);
            if (obj.has("permissions")) {
                JSONObject jpermissions = obj.getJSONObject("permissions");

                if (jpermissions.has("Permission")) {
                    messageBean.setSource(false);
                    JSONObject jpermission = jpermissions.getJSONObject("Permission");

                    messageBean.setCanEdit(Integer.valueOf(jpermission.getString("edit")) == 1);
                    messageBean.setCanDelete(Integer.valueOf(jpermission.getString("delete")) == 1);
                }
            }

            messageBean.setSplitFromMessageId(obj.getString("split_from_message_id"));
            messageBean.setParentMessageId(obj.getString("parent_message_id"));
            messageBean.setAssociationId(obj.getString("association_id"));

            // last_updated and created also pass through DateUtil.formatDateForEmails, while the
            // raw created string stays on the bean too.
            messageBean.setLastUpdatedFormatted(DateUtil.formatDateForEmails(obj.getString("last_updated")));
            messageBean.setCreatedFormatted(DateUtil.formatDateForEmails(obj.getString("created")));

            // read and starred are required numeric strings; a missing key throws JSONException
            // here, after every earlier field is already set.
            messageBean.setRead(Integer.valueOf(obj.getString("read")) == 1);
            messageBean.setStarred(Integer.valueOf(obj.getString("starred")) == 1);
        } catch (JSONException cause) {
            Log.e("parse message json", cause.toString());
            cause.printStackTrace();
        }

        return messageBean;
    }
}
