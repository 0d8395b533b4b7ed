/*
 * Every endpoint reads the caller with r.user() and then checks membership (CommData.needMember)
 * or admin rights (needAdmin) before it touches the documents table. Viewing rights come from
 * mayView: permission_group_id "1" or "2" counts as admin, and "3" or "4" may also see
 * "players_and_contacts" documents. Any other permissions value is visible to every member.
 * getDocument, editDocument and deleteDocument share the document() lookup, which gives the same
 * noData refusal for a missing row, a team_id mismatch or a document the member may not view.
 * addDocument checks in this order before it inserts: admin rights, file type, viewing group,
 * count limit and size.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the documents_api endpoints (getDocuments, addDocument,
 * getDocument, editDocument, deleteDocument).
 *
 * Table documents, the "Document" object the list reads (id, team_id, user_id of the uploader,
 * filename, description, filetype, file_extension, filesize, filesize_formatted, permissions (one
 * of the viewing permission groups below), foreground_color, background_color, created, modified)
 * with the file's base64 text in binary. Team owners and admins upload, edit and delete; the other
 * members see the documents their group may view.
 */
public class DocumentsApi extends Service {
    static final int MAX_DOCUMENTS = 25;
    static final int MAX_FILESIZE = 10 * 1024 * 1024;
    static final List<String> ACCEPTED_TYPES = Arrays.asList("application/pdf", "image/*", "text/plain",
            "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

    public DocumentsApi() {
        super("documents_api");
    }

    /** payload.{documents[], viewing_permission_groups, accepted_file_types, max_documents, max_filesize}. */
    public Object getDocuments(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        Map<String, Object> member = CommData.needMember(r.store, teamId, userId);
        List<Object> documents = new ArrayList<>();
        for (Map<String, Object> document : r.store.filter("documents", "team_id", teamId)) {
            if (mayView(member, document)) {
                Map<String, Object> json = map("id", document.get("id"), "filename", document.get("filename"),
                        "description", document.get("description"), "foreground_color", document.get("foreground_color"),
                        "background_color", document.get("background_color"), "filesize_formatted", document.get("filesize_formatted"),
                        "file_extension", document.get("file_extension"), "filetype", document.get("filetype"),
                        "permissions", document.get("permissions"), "created", document.get("created"));
                documents.add(map("Document", json, "Creator", map("full_name", CommData.fullName(r.store, document.get("user_id")))));
            }
        }
        return map("documents", documents, "viewing_permission_groups", groups(),
                "accepted_file_types", ACCEPTED_TYPES, "max_documents", MAX_DOCUMENTS, "max_filesize", MAX_FILESIZE);
    }

    public Object addDocument(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        needAdmin(r, teamId, userId);
        String name = r.need("filename");
        String type = r.get("file_type");
        if (!ACCEPTED_TYPES.contains(type.startsWith("image/") ? "image/*" : type)) {
            throw refuse(415, "This type of file cannot be uploaded");
        }
        String viewableBy = r.get("viewable_by").isEmpty() ? "all_team_members" : r.get("viewable_by");
        if (!groups().containsKey(viewableBy)) {
            throw refuse(400, "Please select a valid viewable by");
        }
        if (r.store.filter("documents", "team_id", teamId).size() >= MAX_DOCUMENTS) {
            throw refuse(400, "The team has reached its maximum number of documents");
        }
        byte[] bytes = CommData.decode(r.need("binary"));
        if (bytes.length > MAX_FILESIZE) {
            throw refuse(413, "The file is too large");
        }
        int dot = name.lastIndexOf('.');
        String now = now();
        Map<String, Object> document = r.store.insert("documents", map("team_id", teamId, "user_id", userId,
                "filename", name, "description", r.get("description").trim().isEmpty() ? name : r.get("description").trim(),
                "filetype", type, "file_extension", dot < 0 ? "" : name.substring(dot + 1).toLowerCase(),
                "filesize", bytes.length, "filesize_formatted", CommData.formatSize(bytes.length),
                "permissions", viewableBy, "foreground_color", "#FFFFFF", "background_color", "#1E88E5",
                "binary", r.get("binary"), "created", now, "modified", now));
        return map("Document", map("id", document.get("id"), "filename", name));
    }

    /** payload.{Document{id, filename, file_extension}, Object (the file's base64 text)}. */
    public Object getDocument(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> document = document(r, userId);
        Map<String, Object> payload = map("Document", map("id", document.get("id"), "filename", document.get("filename"),
                "file_extension", document.get("file_extension"), "filetype", document.get("filetype")));
        if (!"0".equals(r.get("include_binary"))) {
            payload.put("Object", document.get("binary"));
        }
        return payload;
    }

    public Object editDocument(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> document = document(r, userId);
        needAdmin(r, document.get("team_id"), userId);
        if (r.has("viewable_by")) {
            if (!groups().containsKey(r.get("viewable_by"))) {
                throw refuse(400, "Please select a valid viewable by");
            }
            document.put("permissions", r.get("viewable_by"));
        }
        if (r.has("description")) {
            document.put("description", r.get("description").trim());
        }
        document.put("modified", now());
        return map("Document", map("id", document.get("id"), "filename", document.get("filename")));
    }

    public Object deleteDocument(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> document = document(r, userId);
        needAdmin(r, document.get("team_id"), userId);
        r.store.table("documents").remove(document);
        return map("document_id", document.get("id"));
    }

    private static Map<String, Object> groups() {
        return map("all_team_members", "All team members", "players_and_contacts", "Players and their contacts",
                "team_admins", "Team admins only");
    }

    private static boolean mayView(Map<String, Object> member, Map<String, Object> document) {
        String group = String.valueOf(member.get("permission_group_id"));
        boolean admin = group.equals("1") || group.equals("2");
        switch (String.valueOf(document.get("permissions"))) {
            case "team_admins":
                return admin;
            case "players_and_contacts":
                return admin || group.equals("3") || group.equals("4");
            default:
                return true;
        }
    }

    private static void needAdmin(Request r, Object teamId, String userId) {
        if (!CommData.isAdmin(r.store, teamId, userId)) {
            throw refuse(403, "Only team admins can manage documents");
        }
    }

    private static Map<String, Object> document(Request r, String userId) {
        Map<String, Object> document = r.store.find("documents", "id", r.need("document_id"));
        if (document == null || (r.has("team_id") && !r.get("team_id").equals(document.get("team_id")))) {
            throw noData();
        }
        Map<String, Object> member = CommData.needMember(r.store, document.get("team_id"), userId);
        if (!mayView(member, document)) {
            throw noData();
        }
        return document;
    }
}
