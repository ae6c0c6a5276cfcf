// Stand-in for the app's web API server (accounts, sessions, registrations, children, recalls, car-seat status).
package standin.webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * STAND-IN for the app's web API (the server behind ObvoTorInsiderService and ICSProductService),
 * which cannot be had here. A small HTTPS (TLS 1.2) server on 127.0.0.1 with the self-signed key in
 * stubs/standin.p12, keeping everything in memory: accounts (sign-up, sign-in, password and e-mail
 * changes, forgot password), sessions (a "sid" cookie and a CSRF-Token header; a request without a
 * valid session gets 401, a changing request without the session's X-CSRF-Token gets 403), the
 * user's info card, product registrations, the account's child, the recall check (answered from
 * the registrations it holds against the recalled serial numbers it keeps) and car-seat statuses.
 * It answers HTTP/1.1 itself, because com.sun.net.httpserver rewrites header names
 * ("Set-Cookie" to "Set-cookie", "CSRF-Token" to "Csrf-token") and the app compares them exactly.
 * start() runs it once per JVM and points the app's base URLs at it (ENDPOINT_PROPERTY).
 */
public final class WebApiStandIn {

   /** The one setting the app reads where each base URL stands. */
   public static final String ENDPOINT_PROPERTY = "obvotor.api.endpoint";

   private static WebApiStandIn instance;

   private final Map<String, Account> accounts = new ConcurrentHashMap<>();
   private final Map<String, Session> sessions = new ConcurrentHashMap<>();
   private final Map<String, JsonObject> statuses = new ConcurrentHashMap<>();
   private final Set<String> recalledSerials = ConcurrentHashMap.newKeySet();
   /** E-mail addresses a password-reset mail was sent to, in order. */
   public final List<String> resetMailsSent = new ArrayList<>();
   private final SecureRandom random = new SecureRandom();
   private String endpoint;

   static final class Account {
      String email;
      String password;
      JsonObject infoCard = new JsonObject();
      final List<JsonObject> registrations = new ArrayList<>();
   }

   static final class Session {
      Account account;
      String csrf;
   }

   static final class Reply {
      int status;
      String body;
      final Map<String, String> headers = new LinkedHashMap<>();

      Reply(int status, JsonElement body) {
         this.status = status;
         this.body = body.toString();
      }
   }

   /** Starts the stand-in once per JVM, sets ENDPOINT_PROPERTY, and returns it. */
   public static synchronized WebApiStandIn start() {
      if (instance == null) {
         try {
            instance = new WebApiStandIn();
            instance.listen();
         } catch (Exception e) {
            throw new IllegalStateException("web API stand-in did not start", e);
         }
      }
      System.setProperty(ENDPOINT_PROPERTY, instance.endpoint);
      return instance;
   }

   /** Puts a serial number on the recall list the recall check uses. */
   public void recall(String serialNumber) {
      recalledSerials.add(serialNumber);
   }

   public boolean hasAccount(String email) {
      return accounts.containsKey(email.toLowerCase());
   }

   private void listen() throws Exception {
      KeyStore keys = KeyStore.getInstance("PKCS12");
      try (InputStream in = new FileInputStream("stubs/standin.p12")) {
         keys.load(in, "changeit".toCharArray());
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keys, "changeit".toCharArray());
      SSLContext context = SSLContext.getInstance("TLSv1.2");
      context.init(kmf.getKeyManagers(), null, null);
      final SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory()
            .createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
      server.setEnabledProtocols(new String[]{"TLSv1.2"});
      endpoint = "https://127.0.0.1:" + server.getLocalPort();
      daemon(() -> {
         while (true) {
            try {
               final Socket socket = server.accept();
               daemon(() -> serve(socket));
            } catch (IOException e) {
               return;
            }
         }
      });
   }

   private static void daemon(Runnable task) {
      Thread thread = new Thread(task, "web-api-stand-in");
      thread.setDaemon(true);
      thread.start();
   }

   /** Answers requests on one connection until the client closes it. */
   private void serve(Socket socket) {
      try (Socket s = socket) {
         InputStream in = s.getInputStream();
         OutputStream out = s.getOutputStream();
         while (true) {
            String head = readHead(in);
            if (head == null) {
               return;
            }
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 1; i < lines.length; i++) {
               int colon = lines[i].indexOf(':');
               headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            Reply reply;
            synchronized (this) {
               reply = handle(requestLine[0], requestLine[1], headers, new String(body, StandardCharsets.UTF_8));
            }
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            StringBuilder response = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n");
            reply.headers.put("Content-Type", "application/json; charset=utf-8");
            reply.headers.put("Content-Length", String.valueOf(bytes.length));
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
               response.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(response.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
         }
      } catch (IOException | RuntimeException e) {
         // the connection ends
      }
   }

   private static String readHead(InputStream in) throws IOException {
      ByteArrayOutputStream head = new ByteArrayOutputStream();
      int b;
      while ((b = in.read()) != -1) {
         head.write(b);
         String text = head.toString(StandardCharsets.UTF_8);
         if (text.endsWith("\r\n\r\n")) {
            return text.trim();
         }
      }
      return null;
   }

   Reply handle(String method, String path, Map<String, String> headers, String body) {
      JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
      String route = method + " " + path.replaceAll("\\?.*", "");
      switch (route) {
         case "POST /api/v1/users":
            return signUp(object(json, "user"));
         case "POST /api/v1/users/sign_in":
            return signIn(object(json, "user"));
         case "POST /api/v1/users/password":
            return forgotPassword(object(json, "user"));
         case "POST /api/v1/users/sign_out":
            Session ended = session(headers);
            if (ended != null) {
               sessions.values().remove(ended);
            }
            Reply out = message(200, "signed out");
            out.headers.put("Set-Cookie", "sid=deleted; Path=/; Max-Age=0");
            return out;
         default:
      }
      Session session = session(headers);
      if (session == null) {
         return message(401, "sign in first");
      }
      if (!"GET".equals(method) && !session.csrf.equals(headers.get("X-CSRF-Token"))) {
         return message(403, "invalid CSRF token");
      }
      Account account = session.account;
      if (route.equals("PUT /api/v1/users")) {
         return updateAccount(account, object(json, "user"));
      } else if (route.equals("GET /api/v1/users/current")) {
         return user(account);
      } else if (route.equals("PUT /api/v1/users/current/info_card")) {
         for (Map.Entry<String, JsonElement> field : object(json, "info_card_attributes").entrySet()) {
            if (!field.getValue().isJsonNull()) {
               account.infoCard.add(field.getKey(), field.getValue());
            }
         }
         account.infoCard.addProperty(key(account.infoCard, "email", "email"), account.email);
         return user(account);
      } else if (route.equals("POST /api/v1/product_registrations")) {
         JsonObject registration = object(json, "product_registration");
         account.registrations.add(registration);
         JsonObject answer = new JsonObject();
         answer.addProperty("id", String.valueOf(account.registrations.size()));
         answer.addProperty("status", "registered");
         return new Reply(201, answer);
      } else if (route.equals("GET /api/v1/product_registrations")) {
         JsonArray list = new JsonArray();
         account.registrations.forEach(list::add);
         return new Reply(200, list);
      } else if (route.equals("GET /api/v1/product_registrations/recall_check")) {
         return recallCheck(account);
      } else if (route.equals("GET /api/v1/children")) {
         JsonArray children = new JsonArray();
         if (child(account) != null) {
            children.add(child(account));
         }
         return new Reply(200, children);
      } else if (route.equals("GET /api/v1/children/1") && child(account) != null) {
         return new Reply(200, child(account));
      } else if (method.equals("PUT") && path.matches("/api/v1/car_seats/[^/]+/status")) {
         String uuid = path.split("/")[4];
         json.addProperty("uuid", uuid);
         statuses.put(uuid, json);
         return new Reply(200, json);
      }
      return message(404, "not found");
   }

   private Reply signUp(JsonObject user) {
      String email = text(user, "email");
      String password = text(user, "password");
      if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
         return message(422, "e-mail and password are required");
      }
      if (accounts.containsKey(email.toLowerCase())) {
         return message(409, "e-mail already in use");
      }
      Account account = new Account();
      account.email = email;
      account.password = password;
      for (Map.Entry<String, JsonElement> field : user.entrySet()) {
         String name = normal(field.getKey());
         if (field.getValue().isJsonObject()) {
            field.getValue().getAsJsonObject().entrySet().forEach(e -> account.infoCard.add(e.getKey(), e.getValue()));
         } else if (!name.startsWith("password")) {
            account.infoCard.add(field.getKey(), field.getValue());
         }
      }
      accounts.put(email.toLowerCase(), account);
      return openSession(account, 201);
   }

   private Reply signIn(JsonObject user) {
      String email = text(user, "email");
      Account account = email == null ? null : accounts.get(email.toLowerCase());
      if (account == null || !account.password.equals(text(user, "password"))) {
         return message(401, "wrong e-mail or password");
      }
      return openSession(account, 200);
   }

   private Reply forgotPassword(JsonObject user) {
      String email = text(user, "email");
      if (email != null && accounts.containsKey(email.toLowerCase())) {
         resetMailsSent.add(email);
      }
      // The same answer whether or not the address has an account.
      return message(200, "reset instructions sent");
   }

   private Reply updateAccount(Account account, JsonObject user) {
      String password = text(user, "password");
      String email = text(user, "email");
      if (password != null) {
         String confirmation = text(user, "passwordconfirmation");
         if (password.isEmpty() || (confirmation != null && !confirmation.equals(password))) {
            return message(422, "passwords do not match");
         }
         account.password = password;
      }
      if (email != null && !email.equalsIgnoreCase(account.email)) {
         if (email.isEmpty() || accounts.containsKey(email.toLowerCase())) {
            return message(409, "e-mail already in use");
         }
         accounts.remove(account.email.toLowerCase());
         account.email = email;
         accounts.put(email.toLowerCase(), account);
         account.infoCard.addProperty(key(account.infoCard, "email", "email"), email);
      }
      return user(account);
   }

   private Reply recallCheck(Account account) {
      JsonArray affected = new JsonArray();
      for (JsonObject registration : account.registrations) {
         String serial = text(registration, "serialnumber");
         if ("16".equals(text(registration, "productid")) && serial != null && recalledSerials.contains(serial)) {
            affected.add(serial);
         }
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("message", affected.size() == 0 ? "RECALL_NOTICE_VERIFIED" : "RECALL_NOTICE_REQUIRED");
      return new Reply(200, answer);
   }

   /** The account's child, known once the info card holds a birth date. */
   private JsonObject child(Account account) {
      String birthdate = text(account.infoCard, "birthdate");
      if (birthdate == null) {
         birthdate = text(account.infoCard, "date");
      }
      if (birthdate == null || birthdate.isEmpty()) {
         return null;
      }
      JsonObject child = new JsonObject();
      child.addProperty("id", "1");
      child.addProperty("birthdate", birthdate);
      return child;
   }

   private Reply openSession(Account account, int status) {
      Session session = new Session();
      session.account = account;
      session.csrf = token();
      String sid = token();
      sessions.put(sid, session);
      Reply reply = user(account);
      reply.status = status;
      reply.headers.put("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
      reply.headers.put("CSRF-Token", session.csrf);
      return reply;
   }

   private Session session(Map<String, String> headers) {
      for (String cookie : headers.getOrDefault("Cookie", "").split(";")) {
         String[] pair = cookie.trim().split("=", 2);
         if (pair.length == 2 && pair[0].equals("sid") && sessions.containsKey(pair[1])) {
            return sessions.get(pair[1]);
         }
      }
      return null;
   }

   private Reply user(Account account) {
      JsonObject answer = new JsonObject();
      answer.add("user", account.infoCard);
      return new Reply(200, answer);
   }

   private static Reply message(int status, String message) {
      JsonObject answer = new JsonObject();
      answer.addProperty("message", message);
      return new Reply(status, answer);
   }

   private String token() {
      byte[] bytes = new byte[16];
      random.nextBytes(bytes);
      StringBuilder hex = new StringBuilder();
      for (byte b : bytes) {
         hex.append(String.format("%02x", b));
      }
      return hex.toString();
   }

   private static JsonObject object(JsonObject json, String name) {
      return json.has(name) && json.get(name).isJsonObject() ? json.getAsJsonObject(name) : new JsonObject();
   }

   /** Keys are matched without case and underscores, so "serial_number" and "serialNumber" agree. */
   private static String normal(String key) {
      return key.replace("_", "").toLowerCase();
   }

   private static String key(JsonObject json, String name, String fallback) {
      for (String key : json.keySet()) {
         if (normal(key).equals(name)) {
            return key;
         }
      }
      return fallback;
   }

   private static String text(JsonObject json, String name) {
      JsonElement value = json.get(key(json, name, name));
      return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
   }
}
