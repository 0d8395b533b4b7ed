package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: the share_api endpoints of the branded share images
 * (getTemplatesFromModelAndAction, generate, recordShare).
 *
 * Reference table media_templates (id, template_action Photo/score/pre_game/record, name, style
 * banner/frame). An image is drawn from its model: a photo (AlbumFile, its stored bytes), a team
 * (Team, its name and record) or an event (CalendarEvent: EventApi's events row with its opponent
 * and game_scores; AssociationEvent: association_events), branded with the team's name and colour in the
 * template's style, and kept as a PNG file of the server's files folder, at its URL (previews at
 * half size). Tables share_media (id, team_id, user_id, model, model_id, media_template_id, url,
 * mime_type, created) and shares (id, team_id, user_id, model, model_id, media_template_id,
 * share_url, destination, created).
 */
public class ShareApi extends Service {
    private static final int SIZE = 1080;

    public ShareApi() {
        super("share_api");
    }

    @Override
    protected void seed(Store store) {
        String[][] templates = {
                {"Photo", "Team banner", "banner"}, {"Photo", "Team frame", "frame"},
                {"score", "Final score", "banner"}, {"score", "Score frame", "frame"},
                {"pre_game", "Game day", "banner"}, {"pre_game", "Game day frame", "frame"},
                {"record", "Team record", "banner"}};
        for (String[] template : templates) {
            store.insert("media_templates", map("template_action", template[0], "name", template[1], "style", template[2]));
        }
    }

    /** payload.MediaTemplates[] = {id, template_static_url, preview_url}, the previews drawn from the model. */
    public Object getTemplatesFromModelAndAction(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> team = team(r, userId);
        String action = r.need("template_action");
        List<Object> templates = new ArrayList<>();
        for (Map<String, Object> template : r.store.filter("media_templates", "template_action", action)) {
            String preview = CommData.saveFile("preview_" + template.get("id") + ".png", draw(r, team, userId, template, SIZE / 2));
            templates.add(map("id", template.get("id"), "name", template.get("name"),
                    "template_static_url", preview, "preview_url", preview));
        }
        return map("MediaTemplates", templates);
    }

    /** payload.ShareMedia = {url, mime_type, media_template_id, model_id, model}. */
    public Object generate(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> team = team(r, userId);
        Map<String, Object> template = template(r);
        String url = CommData.saveFile(r.get("template_action") + "_" + r.get("model_id") + ".png", draw(r, team, userId, template, SIZE));
        Map<String, Object> media = r.store.insert("share_media", map("team_id", team.get("id"), "user_id", userId,
                "model", r.get("model"), "model_id", r.get("model_id"), "media_template_id", template.get("id"),
                "url", url, "mime_type", "image/png", "created", now()));
        return map("ShareMedia", map("url", url, "mime_type", "image/png", "media_template_id", String.valueOf(template.get("id")),
                "model_id", media.get("model_id"), "model", media.get("model")));
    }

    public Object recordShare(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> team = team(r, userId);
        Map<String, Object> template = template(r);
        Map<String, Object> share = r.store.insert("shares", map("team_id", team.get("id"), "user_id", userId,
                "model", r.get("model"), "model_id", r.get("model_id"), "template_action", r.get("template_action"),
                "media_template_id", template.get("id"), "share_url", r.get("share_url"),
                "destination", r.get("destination"), "created", now()));
        return map("Share", share);
    }

    private static Map<String, Object> team(Request r, String userId) {
        Map<String, Object> team = CommData.needTeam(r.store, r.need("team_id"));
        CommData.needMember(r.store, team.get("id"), userId);
        return team;
    }

    private static Map<String, Object> template(Request r) {
        Map<String, Object> template = r.store.find("media_templates", "id", r.need("media_template_id"));
        if (template == null) {
            throw refuse(404, "Template not found");
        }
        return template;
    }

    /** The model's picture and words, branded with the team in the template's style, as PNG bytes. */
    private static byte[] draw(Request r, Map<String, Object> team, String userId, Map<String, Object> template, int size) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage picture = null;
        List<String> lines = new ArrayList<>();
        String model = r.need("model");
        String modelId = r.get("model_id");
        if (model.equals("AlbumFile")) {
            Map<String, Object> file = PhotosApi.file(r.store, modelId, userId);
            try {
                picture = ImageIO.read(new ByteArrayInputStream(CommData.decode(String.valueOf(file.get("binary")))));
            } catch (IOException | RuntimeException e) {
                picture = null;
            }
            lines.add(String.valueOf(file.get("caption")));
        } else if (model.equals("Team")) {
            lines.add(team.get("record") == null ? "" : "Record " + team.get("record"));
        } else {
            // a team's event (EventApi's events, its opponent and game_scores) or a league game
            // (association_events)
            Map<String, Object> event = r.store.find(model.equals("AssociationEvent") ? "association_events" : "events", "id", modelId);
            if (event == null) {
                throw noData();
            }
            for (String key : new String[]{"title", "event_title", "start"}) {
                if (event.get(key) != null && !String.valueOf(event.get(key)).isEmpty()) {
                    lines.add(String.valueOf(event.get(key)));
                }
            }
            Map<String, Object> opponent = r.store.find("opponents", "id", event.get("opponent_id"));
            if (opponent != null) {
                lines.add("vs " + opponent.get("name"));
            }
            Map<String, Object> score = r.store.find("game_scores", "event_id", modelId);
            if (score != null) {
                lines.add(score.get("us") + " - " + score.get("them"));
            } else if (event.get("home_score") != null && !String.valueOf(event.get("home_score")).isEmpty()) {
                lines.add(event.get("home_score") + " - " + event.get("away_score"));
            }
        }
        Color brand = color(team.get("primary_color"), new Color(0x1E, 0x88, 0xE5));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, size, size);
        boolean frame = "frame".equals(template.get("style"));
        int inset = frame ? size / 20 : 0;
        if (picture != null) {
            g.drawImage(picture, inset, inset, size - 2 * inset, size - 2 * inset, null);
        }
        g.setColor(brand);
        if (frame) {
            for (int i = 0; i < inset; i++) {
                g.drawRect(i, i, size - 1 - 2 * i, size - 1 - 2 * i);
            }
        }
        int band = size / 5;
        g.fillRect(inset, size - inset - band, size - 2 * inset, band);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, band / 3));
        g.drawString(String.valueOf(team.get("name")), inset + band / 4, size - inset - band + band / 2);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, band / 5));
        g.drawString(String.join("  ", lines).trim(), inset + band / 4, size - inset - band / 6);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw refuse(500, "The image could not be made");
        }
    }

    private static Color color(Object value, Color fallback) {
        try {
            return Color.decode(String.valueOf(value).startsWith("#") ? String.valueOf(value) : "#" + value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
