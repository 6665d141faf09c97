// Stand-in for the LTE Wi-Fi router (a device, not rebuilt): a small HTTP server on port 80 of a
// given address that answers the app's requests from a state held in memory, in the router's
// Huawei mode (/api/...) or ZTE mode (/goform/...), and logs one line a request. In Huawei mode
// it parses each posted body as XML and answers one that is not well-formed with an error.
// Run by itself: java -cp target/classes standin.RouterStandIn 127.0.0.2 huawei|zte
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Keeps one mutable router state that handle guards by locking the instance, so each request reads
 * and changes it alone; the /api mode checks the SessionID cookie for every change but login,
 * while the /goform mode records a session at login but checks none, and a null reply becomes a
 * 404.
 */
public class RouterStandIn {
    static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    public static class Sms {
        public int index, smstat;
        public String phone, content, date;

        public Sms(int index, String phone, String content, String date, int smstat) {
            this.index = index;
            this.phone = phone;
            this.content = content;
            this.date = date;
            this.smstat = smstat;
        }
    }

    // The state, seeded here and changed by the app's requests.
    public boolean zte;
    public String user = "admin", password = "admin";
    public final List<String[]> hosts = new ArrayList<>();
    public final List<Sms> inbox = new ArrayList<>(), outbox = new ArrayList<>();
    public final Map<String, String> ussdAnswers = new LinkedHashMap<>();
    public String networkMode = "00";
    public int dataSwitch = 1, batteryPercent = 87, signalIcon = 4, reboots;
    public long monthDownload = 1534000000L, monthUpload = 210500000L;
    public int startDay = 1;
    public String dataLimit = "30GB";
    final Set<String> sessions = new HashSet<>();
    String ussdAnswer;
    long ussdReadyAt;
    int nextIndex = 40001;
    private final HttpServer server;

    public RouterStandIn(String address, boolean zte) throws IOException {
        this.zte = zte;
        hosts.add(new String[] {"1", "AA:BB:CC:00:11:22", "192.168.8.100", "laptop", "3600", "LTE-WiFi"});
        hosts.add(new String[] {"2", "AA:BB:CC:00:11:33", "192.168.8.101", "phone", "120", "LTE-WiFi"});
        inbox.add(new Sms(nextIndex++, "+79001112233", "Привет! Как дела?", "2026-12-01 10:15:00", 0));
        inbox.add(new Sms(nextIndex++, "900", "Баланс пополнен на 300 р.", "2026-11-30 08:00:05", 1));
        ussdAnswers.put("*100#", "Баланс: 245.50 р.");
        ussdAnswers.put("*205#", "Ваш номер: +79005556677");
        server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.2";
        new RouterStandIn(address, args.length > 1 && args[1].equals("zte"));
        System.out.println("router stand-in on " + address + ":80");
    }

    private void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        // The id is the whole header after a leading SessionID=, so "SessionID=ab; x=1" gives "ab;
        // x=1" and matches no session.
        String session = cookie == null ? null : cookie.replaceFirst("^SessionID=", "");
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        String reply;
        synchronized (this) {
            reply = zte ? zte(path, query, body, ex) : huawei(ex.getRequestMethod(), path, body, sessions.contains(session), ex);
        }
        int code = reply == null ? 404 : 200;
        System.out.println("router: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] out = (reply == null ? "Not Found" : reply).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static String tag(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    static String error(int code) {
        return XML + "<error><code>" + code + "</code><message></message></error>";
    }

    static String ok() {
        return XML + "<response>OK</response>";
    }

    static boolean wellFormed(String body) {
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(body)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String login(String password, HttpExchange ex) {
        if (!this.password.equals(password)) return null;
        String id = UUID.randomUUID().toString();
        sessions.add(id);
        ex.getResponseHeaders().add("Set-Cookie", "SessionID=" + id + "; path=/");
        return id;
    }

    private String huawei(String method, String path, String body, boolean session, HttpExchange ex) {
        boolean post = method.equals("POST");
        if (post && !wellFormed(body)) return error(100005);
        switch (path) {
            case "/api/user/login": {
                String pass = new String(Base64.getMimeDecoder().decode(tag(body, "Password")), StandardCharsets.UTF_8);
                return user.equals(unesc(tag(body, "Username"))) && login(pass, ex) != null ? ok() : error(108006);
            }
            case "/api/monitoring/status":
                return XML + status();
            case "/api/monitoring/month_statistics":
                return XML + "<response><CurrentMonthDownload>" + monthDownload + "</CurrentMonthDownload><CurrentMonthUpload>"
                        + monthUpload + "</CurrentMonthUpload><MonthDuration>1234567</MonthDuration><MonthLastClearTime>2026-12-1</MonthLastClearTime></response>";
            case "/api/monitoring/start_date":
                return XML + "<response><StartDay>" + startDay + "</StartDay><DataLimit>" + dataLimit
                        + "</DataLimit><MonthThreshold>90</MonthThreshold><SetMonthData>1</SetMonthData></response>";
            case "/api/net/net-mode":
                if (!post) return XML + "<response><NetworkMode>" + networkMode + "</NetworkMode><NetworkBand>3FFFFFFF</NetworkBand><LTEBand>800C5</LTEBand></response>";
                if (!session) return error(100003);
                networkMode = tag(body, "NetworkMode");
                return ok();
            default:
                break;
        }
        if (!path.startsWith("/api/")) return null;
        if (!session) return error(100003);
        switch (path) {
            case "/api/wlan/host-list": {
                StringBuilder s = new StringBuilder(XML + "<response><Hosts>");
                for (String[] h : hosts)
                    s.append("<Host><ID>").append(h[0]).append("</ID><MacAddress>").append(h[1]).append("</MacAddress><IpAddress>").append(h[2])
                            .append("</IpAddress><HostName>").append(esc(h[3])).append("</HostName><AssociatedTime>").append(h[4])
                            .append("</AssociatedTime><AssociatedSsid>").append(h[5]).append("</AssociatedSsid></Host>");
                return s.append("</Hosts></response>").toString();
            }
            case "/api/dialup/mobile-dataswitch":
                dataSwitch = Integer.parseInt(tag(body, "dataswitch"));
                return ok();
            case "/api/sms/sms-list": {
                List<Sms> box = tag(body, "BoxType").equals("2") ? outbox : inbox;
                // Pages start at 1: ReadCount 20 and PageIndex 2 give from 20, which both bounds
                // clamp to the box size, so a box holding the two seeded messages yields an empty
                // page.
                int count = Integer.parseInt(tag(body, "ReadCount")), from = (Integer.parseInt(tag(body, "PageIndex")) - 1) * count;
                List<Sms> page = box.subList(Math.min(from, box.size()), Math.min(from + count, box.size()));
                StringBuilder s = new StringBuilder(XML + "<response><Count>" + page.size() + "</Count><Messages>");
                for (Sms m : page)
                    s.append("<Message><Smstat>").append(m.smstat).append("</Smstat><Index>").append(m.index).append("</Index><Phone>").append(esc(m.phone))
                            .append("</Phone><Content>").append(esc(m.content)).append("</Content><Date>").append(m.date)
                            .append("</Date><Sca></Sca><SaveType>4</SaveType><Priority>0</Priority><SmsType>1</SmsType></Message>");
                return s.append("</Messages></response>").toString();
            }
            case "/api/sms/set-read":
                for (Sms m : inbox) if (m.index == Integer.parseInt(tag(body, "Index"))) m.smstat = 1;
                return ok();
            case "/api/sms/delete-sms":
                inbox.removeIf(m -> m.index == Integer.parseInt(tag(body, "Index")));
                return ok();
            case "/api/sms/send-sms":
                outbox.add(new Sms(nextIndex++, unesc(tag(tag(body, "Phones"), "Phone")), unesc(tag(body, "Content")), tag(body, "Date"), 3));
                return ok();
            case "/api/ussd/send":
                ussdAnswer = ussdAnswers.get(tag(body, "content"));
                // The answer is readable only 1500 ms after sending, and only once; a code not in
                // ussdAnswers leaves it null, so every get answers 111019 until a known code is
                // sent.
                ussdReadyAt = System.currentTimeMillis() + 1500;
                return ok();
            case "/api/ussd/get":
                if (ussdAnswer == null || System.currentTimeMillis() < ussdReadyAt) return error(111019);
                String answer = ussdAnswer;
                ussdAnswer = null;
                return XML + "<response><content>" + esc(answer) + "</content></response>";
            case "/api/device/control":
                if (tag(body, "Control").equals("1")) reboots++;
                return ok();
            default:
                return null;
        }
    }

    private String status() {
        // "01" gives network type 3, "02" gives 9, and any other mode, the seeded "00" included,
        // gives 19; signal strength is the icon times 20, which is 80 for the seeded 4.
        int type = networkMode.equals("01") ? 3 : networkMode.equals("02") ? 9 : 19;
        return "<response><ConnectionStatus>" + (dataSwitch == 1 ? 901 : 902) + "</ConnectionStatus><WifiConnectionStatus>"
                + (hosts.isEmpty() ? 0 : 1) + "</WifiConnectionStatus><SignalStrength>" + signalIcon * 20 + "</SignalStrength><SignalIcon>" + signalIcon + "</SignalIcon><CurrentNetworkType>" + type
                + "</CurrentNetworkType><BatteryStatus>0</BatteryStatus><BatteryPercent>" + batteryPercent + "</BatteryPercent><CurrentWifiUser>"
                + hosts.size() + "</CurrentWifiUser><WanIPAddress>100.64.12.34</WanIPAddress></response>";
    }

    private String zte(String path, String query, String body, HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        // Query and body pairs land in one map, body last, so a key in both takes the body's
        // value; pairs without '=' are dropped.
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        if (path.equals("/goform/goform_set_cmd_process") && "LOGIN".equals(q.get("goformId"))) {
            String pass = new String(Base64.getMimeDecoder().decode(q.getOrDefault("password", "")), StandardCharsets.UTF_8);
            return "{\"result\":\"" + (login(pass, ex) != null ? "0" : "3") + "\"}";
        }
        if (!path.equals("/goform/goform_get_cmd_process")) return null;
        if ("Language".equals(q.get("cmd"))) return "{\"Language\":\"ru-ru\"}";
        if ("station_list".equals(q.get("cmd"))) return XML + status();
        return "{}";
    }
}
