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
    Matcher o = Pattern.compile("\\{([^}]*)}").matcher(json);
    while (o.find()) {
      Map<String, String> u = new HashMap<>();
      Matcher f = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"").matcher(o.group(1));
      while (f.find()) u.put(f.group(1), f.group(2));
      USERS.add(u);
    }
    reset();
    StubServer.on("www.sports-feed.example/user/login.json", (h, p, q) -> login(q));
    StubServer.on("config.example/push/kangaroo", (h, p, q) -> {
      PUSH.add(q.get("data"));
      return "OK";
    });
    for (String a : new String[] {"team/exists", "team/members", "team/comments", "team/found", "team/join",
        "team/comment", "team/invite", "team/leave", "settings/get", "settings/set"}) {
      StubServer.on("www.sports-feed.example/tippspiel/" + a + ".xml", (h, p, q) -> game(a, q));
    }
  }

  public static synchronized void reset() {
    TEAMS.clear();
    SETTINGS.clear();
    INVITES.clear();
    PUSH.clear();
    Team t = new Team("Die Elfmeterkiller", "tor123",
        new ArrayList<>(List.of("anna@example.org", "clara@example.org", "david@example.org")), new ArrayList<>());
    t.comments().add(new String[] {"anna", "14-06-2024", "20:15", "Mein Tipp fürs Eröffnungsspiel: 3:1 für uns!"});
    t.comments().add(new String[] {"clara", "12-06-2024", "18:30", "Auf geht's! Wer tippt heute alles?"});
    TEAMS.put(7, t);
    nextTeam = 8;
    SETTINGS.put("1001", new String[] {"anna@example.org", "1", "2"});
  }

  static String login(Map<String, String> q) {
    for (Map<String, String> u : USERS) {
      if (u.get("email").equalsIgnoreCase(q.getOrDefault("email", "")) && u.get("password").equals(q.get("password"))) {
        return "{\"status\":true,\"user\":{\"id\":\"" + u.get("id") + "\",\"username\":\"" + u.get("username")
            + "\",\"email\":\"" + u.get("email") + "\"}}";
      }
    }
    return "{\"status\":false,\"msg\":\"E-Mail-Adresse oder Passwort falsch\"}";
  }

  static synchronized String game(String a, Map<String, String> q) {
    Map<String, String> u = USERS.stream().filter(x -> x.get("id").equals(q.get("user"))).findFirst().orElse(null);
    if (u == null) return ack("Unbekannter Benutzer");
    String mail = u.get("email");
    Integer id = TEAMS.keySet().stream().filter(k -> TEAMS.get(k).members().contains(mail)).findFirst().orElse(null);
    Team t = id == null ? null : TEAMS.get(id);
    String name = q.getOrDefault("name", "").trim();
    switch (a) {
      case "team/exists":
        return "<acknowledgement exist=\"" + (id == null ? 0 : id) + "\"/>";
      case "team/members":
        return members(t);
      case "settings/get":
        String[] s = SETTINGS.computeIfAbsent(u.get("id"), k -> new String[] {mail, "0", "1"});
        return "<tippspiel><email>" + esc(s[0]) + "</email><active>" + s[1] + "</active><days>" + s[2] + "</days></tippspiel>";
      case "settings/set":
        if (!q.getOrDefault("days", "").matches("[123]") || !q.getOrDefault("active", "").matches("[01]")) return ack("Ungültige Einstellungen");
        SETTINGS.put(u.get("id"), new String[] {q.getOrDefault("email", mail), q.get("active"), q.get("days")});
        return OK;
      case "team/found":
      case "team/join":
        Integer other = TEAMS.keySet().stream().filter(k -> TEAMS.get(k).name().equalsIgnoreCase(name)).findFirst().orElse(null);
        if (t != null) return ack("Du bist bereits in einer Tippgemeinschaft");
        if (name.isEmpty()) return ack("Bitte gib einen Namen ein");
        if (a.equals("team/found")) {
          if (other != null) return ack("Dieser Name ist bereits vergeben");
          TEAMS.put(nextTeam++, new Team(name, q.getOrDefault("password", ""), new ArrayList<>(List.of(mail)), new ArrayList<>()));
        } else {
          if (other == null) return ack("Tippgemeinschaft nicht gefunden");
          if (!TEAMS.get(other).password().equals(q.getOrDefault("password", ""))) return ack("Falsches Passwort");
          TEAMS.get(other).members().add(mail);
        }
        return OK;
    }
    if (t == null || !String.valueOf(id).equals(q.get("team"))) {
      return a.equals("team/comments") ? "<tippspiel/>" : ack("Du bist nicht in dieser Tippgemeinschaft");
    }
    String message = q.getOrDefault("message", "").trim();
    switch (a) {
      case "team/comments":
        StringBuilder b = new StringBuilder("<tippspiel>");
        for (String[] c : t.comments()) {
          b.append("<comment><userId>").append(esc(c[0])).append("</userId><date>").append(c[1]).append("</date><time>")
              .append(c[2]).append("</time><message>").append(esc(c[3])).append("</message></comment>");
        }
        return b.append("</tippspiel>").toString();
      case "team/comment":
        if (message.isEmpty()) return ack("Bitte gib einen Kommentar ein");
        Date now = new Date();
        t.comments().add(0, new String[] {u.get("username"), new SimpleDateFormat("dd-MM-yyyy").format(now),
            new SimpleDateFormat("HH:mm").format(now), message});
        return OK;
      case "team/invite":
        if (!q.getOrDefault("mail", "").matches("[^@\\s]+@[^@\\s]+")) return ack("Bitte gib eine gültige E-Mail-Adresse ein");
        INVITES.add(id + "|" + q.get("mail") + "|" + q.getOrDefault("message", ""));
        return OK;
      default: // team/leave
        t.members().remove(mail);
        if (t.members().isEmpty()) TEAMS.remove(id);
        return OK;
    }
  }

  static String members(Team t) {
    if (t == null) return "<tippspiel/>";
    List<String> ranked = new ArrayList<>(t.members());
    ranked.sort((x, y) -> stats(y)[0] - stats(x)[0]);
    StringBuilder b = new StringBuilder("<tippspiel password=\"" + esc(t.password()) + "\">");
    for (String m : ranked) {
      int[] s = stats(m);
      b.append("<member><teamname>").append(esc(t.name())).append("</teamname><rankInTeam>").append(ranked.indexOf(m) + 1)
          .append("</rankInTeam><rankComplete>").append(s[1]).append("</rankComplete><rankCompleteLastRank>")
          .append(s[2] == 0 ? "-" : s[2]).append("</rankCompleteLastRank><user>").append(esc(m)).append("</user><points>")
          .append(s[0]).append("</points><tips>").append(s[3]).append("</tips><tipsCount>18</tipsCount><admin>")
          .append(esc(t.members().get(0))).append("</admin></member>");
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
