// Stand-in for the prediction game's server, the sign-in service and the push backend: answers from in-memory state.
package stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Actions {

  /** A game team: members are e-mails, the first is the admin; comments {user, dd-MM-yyyy, HH:mm, text}, newest first. */
  record Team(String name, String password, List<String> members, List<String[]> comments) {}

  static final List<Map<String, String>> USERS = new ArrayList<>();
  static final Map<Integer, Team> TEAMS = new LinkedHashMap<>();
  /** Notification settings per user id: {email, active, days}. */
  static final Map<String, String[]> SETTINGS = new HashMap<>();
  /** Game standing per e-mail: {points, overall rank, last overall rank (0 = none), tips}. */
  static final Map<String, int[]> STATS = Map.of("anna@example.org", new int[] {42, 120, 135, 14},
      "ben@example.org", new int[] {17, 310, 298, 9}, "clara@example.org", new int[] {84, 3, 5, 18},
      "david@example.org", new int[] {30, 205, 0, 11});
  /** Invitations sent ("teamId|mail|message") and push registrations received (their JSON). */
  public static final List<String> INVITES = Collections.synchronizedList(new ArrayList<>());
  public static final List<String> PUSH = Collections.synchronizedList(new ArrayList<>());
  static int nextTeam;
  static final String OK = "<acknowledgement success=\"1\"/>";

  private Actions() {}

  public static void register() throws IOException {
    USERS.clear();
    String json = Files.readString(new File(StubServer.ROOT, "www.sports-feed.example/user/users.json").toPath());
    Matcher objects = Pattern.compile("\\{([^}]*)}").matcher(json);
    while (objects.find()) {
      Map<String, String> user = new HashMap<>();
      Matcher fields = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(objects.group(1));
      while (fields.find()) user.put(fields.group(1), fields.group(2));
      USERS.add(user);
    }
    reset();
    StubServer.on("www.sports-feed.example/user/login.json", (h, p, q) -> login(q));
    StubServer.on("config.example/push/kangaroo", (h, p, q) -> {
      PUSH.add(q.get("data"));
      return "OK";
    });
    for (String action : new String[] {"team/exists", "team/members", "team/comments", "team/found", "team/join",
        "team/comment", "team/invite", "team/leave", "settings/get", "settings/set"}) {
      StubServer.on("www.sports-feed.example/tippspiel/" + action + ".xml", (h, p, q) -> game(action, q));
    }
  }

  public static synchronized void reset() {
    TEAMS.clear();
    SETTINGS.clear();
    INVITES.clear();
    PUSH.clear();
    Team team = new Team("Die Elfmeterkiller", "tor123",
        new ArrayList<>(List.of("anna@example.org", "clara@example.org", "david@example.org")), new ArrayList<>());
    team.comments().add(new String[] {"anna", "14-06-2024", "20:15", "Mein Tipp fürs Eröffnungsspiel: 3:1 für uns!"});
    team.comments().add(new String[] {"clara", "12-06-2024", "18:30", "Auf geht's! Wer tippt heute alles?"});
    TEAMS.put(7, team);
    nextTeam = 8;
    SETTINGS.put("1001", new String[] {"anna@example.org", "1", "2"});
  }

  static String login(Map<String, String> params) {
    for (Map<String, String> user : USERS) {
      if (user.get("email").equalsIgnoreCase(params.getOrDefault("email", "")) && user.get("password").equals(params.get("password"))) {
        return "{\"status\":true,\"user\":{\"id\":\"" + user.get("id") + "\",\"username\":\"" + user.get("username")
            + "\",\"email\":\"" + user.get("email") + "\"}}";
      }
    }
    return "{\"status\":false,\"msg\":\"E-Mail-Adresse oder Passwort falsch\"}";
  }

  static synchronized String game(String action, Map<String, String> params) {
    Map<String, String> user = USERS.stream().filter(x -> x.get("id").equals(params.get("user"))).findFirst().orElse(null);
    if (user == null) return ack("Unbekannter Benutzer");
    String mail = user.get("email");
    Integer id = TEAMS.keySet().stream().filter(k -> TEAMS.get(k).members().contains(mail)).findFirst().orElse(null);
    Team team = id == null ? null : TEAMS.get(id);
    String name = params.getOrDefault("name", "").trim();
    switch (action) {
      case "team/exists":
        return "<acknowledgement exist=\"" + (id == null ? 0 : id) + "\"/>";
      case "team/members":
        return members(team);
      case "settings/get":
        String[] settings = SETTINGS.computeIfAbsent(user.get("id"), k -> new String[] {mail, "0", "1"});
        return "<tippspiel><email>" + esc(settings[0]) + "</email><active>" + settings[1] + "</active><days>" + settings[2] + "</days></tippspiel>";
      case "settings/set":
        if (!params.getOrDefault("days", "").matches("[123]") || !params.getOrDefault("active", "").matches("[01]")) return ack("Ungültige Einstellungen");
        SETTINGS.put(user.get("id"), new String[] {params.getOrDefault("email", mail), params.get("active"), params.get("days")});
        return OK;
      case "team/found":
      case "team/join":
        Integer other = TEAMS.keySet().stream().filter(k -> TEAMS.get(k).name().equalsIgnoreCase(name)).findFirst().orElse(null);
        if (team != null) return ack("Du bist bereits in einer Tippgemeinschaft");
        if (name.isEmpty()) return ack("Bitte gib einen Namen ein");
        if (action.equals("team/found")) {
          if (other != null) return ack("Dieser Name ist bereits vergeben");
          TEAMS.put(nextTeam++, new Team(name, params.getOrDefault("password", ""), new ArrayList<>(List.of(mail)), new ArrayList<>()));
        } else {
          if (other == null) return ack("Tippgemeinschaft nicht gefunden");
          if (!TEAMS.get(other).password().equals(params.getOrDefault("password", ""))) return ack("Falsches Passwort");
          TEAMS.get(other).members().add(mail);
        }
        return OK;
    }
    if (team == null || !String.valueOf(id).equals(params.get("team"))) {
      return action.equals("team/comments") ? "<tippspiel/>" : ack("Du bist nicht in dieser Tippgemeinschaft");
    }
    String message = params.getOrDefault("message", "").trim();
    switch (action) {
      case "team/comments":
        StringBuilder b = new StringBuilder("<tippspiel>");
        for (String[] comment : team.comments()) {
          b.append("<comment><userId>").append(esc(comment[0])).append("</userId><date>").append(comment[1]).append("</date><time>")
              .append(comment[2]).append("</time><message>").append(esc(comment[3])).append("</message></comment>");
        }
        return b.append("</tippspiel>").toString();
      case "team/comment":
        if (message.isEmpty()) return ack("Bitte gib einen Kommentar ein");
        Date now = new Date();
        team.comments().add(0, new String[] {user.get("username"), new SimpleDateFormat("dd-MM-yyyy").format(now),
            new SimpleDateFormat("HH:mm").format(now), message});
        return OK;
      case "team/invite":
        if (!params.getOrDefault("mail", "").matches("[^@\\s]+@[^@\\s]+")) return ack("Bitte gib eine gültige E-Mail-Adresse ein");
        INVITES.add(id + "|" + params.get("mail") + "|" + params.getOrDefault("message", ""));
        return OK;
      default: // team/leave
        team.members().remove(mail);
        if (team.members().isEmpty()) TEAMS.remove(id);
        return OK;
    }
  }

  static String members(Team team) {
    if (team == null) return "<tippspiel/>";
    List<String> ranked = new ArrayList<>(team.members());
    ranked.sort((x, y) -> stats(y)[0] - stats(x)[0]);
    StringBuilder b = new StringBuilder("<tippspiel password=\"" + esc(team.password()) + "\">");
    for (String member : ranked) {
      int[] standing = stats(member);
      b.append("<member><teamname>").append(esc(team.name())).append("</teamname><rankInTeam>").append(ranked.indexOf(member) + 1)
          .append("</rankInTeam><rankComplete>").append(standing[1]).append("</rankComplete><rankCompleteLastRank>")
          .append(standing[2] == 0 ? "-" : standing[2]).append("</rankCompleteLastRank><user>").append(esc(member)).append("</user><points>")
          .append(standing[0]).append("</points><tips>").append(standing[3]).append("</tips><tipsCount>18</tipsCount><admin>")
          .append(esc(team.members().get(0))).append("</admin></member>");
    }
    return b.append("</tippspiel>").toString();
  }

  static int[] stats(String mail) {
    return STATS.getOrDefault(mail, new int[] {0, 999, 0, 0});
  }

  static String ack(String error) {
    return "<acknowledgement success=\"0\" error=\"" + esc(error) + "\"/>";
  }

  static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
