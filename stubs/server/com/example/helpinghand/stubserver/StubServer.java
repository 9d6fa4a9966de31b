/*
 * Stand-in for the app's backend (the home-care web service, which can't be had): a small working
 * replacement used by the tests and by the app's start command. It keeps users, profiles, uploaded
 * documents and subscriptions in memory, reads its fixed lists from stubs/data/seed.json and
 * computes every answer from the requests it was sent.
 */
package com.example.helpinghand.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class StubServer {

    public static final String SERVER_PROPERTY = "helpinghand.server";
    public static final String SEED_PROPERTY = "helpinghand.seed";
    static final String SERVICE = "/homecaremobileservice/iSarasMobile.svc/";
    static final String REPOSITORY = "/HomeCareDocumentRepository/";
    static final String[] USER_TYPE_NAMES = {"", "Patient", "Senior Citizen", "Hospital", "Oldage Home",
            "Individual Caregiver", "Institutional Caregiver", "Volunteer"};
    static final String PROFILE_IMAGE = "ProfileImage";

    /** The app sends dates as dd/MM/yyyy. */
    static final DateTimeFormatter SENT_DATE = DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter BIRTH_DATE_OUT = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    static final DateTimeFormatter SUBSCRIPTION_DATE_OUT = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);

    private static final Gson GSON = new Gson();

    static final class User {
        final int id;
        int type;
        final String loginName;
        final String password;
        String email;
        String mobile;
        /** The hospital, old-age home or institution that created this user; 0 for none. */
        int ownerOrganizationId;
        /** A user counts as registered once a profile has been saved. */
        boolean registered;
        final Map<String, String> profile = new HashMap<>();
        List<JsonObject> languages = new ArrayList<>();
        /** Services required (types 1-4) or offered (types 5-7). */
        List<Service> services = new ArrayList<>();
        /** Document type name to repository-relative path. */
        final Map<String, String> documents = new LinkedHashMap<>();
        /** The document of each type that the last upload replaced, given back when a new user takes that upload. */
        final Map<String, String> replaced = new HashMap<>();

        User(int id, int type, String loginName, String password, String email, String mobile) {
            this.id = id;
            this.type = type;
            this.loginName = loginName;
            this.password = password;
            this.email = email;
            this.mobile = mobile;
        }

        boolean isCaregiver() {
            return type >= 5;
        }

        int organizationId() {
            return type == 3 || type == 4 || type == 6 ? id : ownerOrganizationId;
        }

        String name() {
            String firstName = field("firstName");
            return firstName.isEmpty() ? loginName : firstName;
        }

        String field(String key) {
            return profile.getOrDefault(key, "");
        }

        String photoPath() {
            return documents.getOrDefault(PROFILE_IMAGE, "");
        }

        LocalDate birthDate() {
            return date(field("dateOfBirth"));
        }
    }

    record Service(int rowId, String serviceID, String duration) {
    }

    record BookedService(String serviceID, long pricePerDay) {
    }

    record Subscription(int id, int userId, int caregiverId, int duration, LocalDate start, LocalDate end,
                        List<BookedService> services, String approvalStatus) {
        boolean overlaps(LocalDate from, LocalDate to) {
            return !end.isBefore(from) && !to.isBefore(start);
        }

        long netAmount() {
            return services.stream().mapToLong(BookedService::pricePerDay).sum() * duration;
        }
    }

    private final JsonObject seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** Uploads in progress, by their Code. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> documentTypeIds = new LinkedHashMap<>();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private int nextUserId = 1;
    private int nextRowId = 1;
    private int nextSubscriptionId = 1;

    StubServer(JsonObject seed) {
        this.seed = seed;
    }

    /** Starts the server on a free port once per JVM and returns its base URL. */
    public static synchronized String start() {
        String running = System.getProperty(SERVER_PROPERTY);
        if (running != null) {
            return running;
        }
        String url = launch(0);
        System.setProperty(SERVER_PROPERTY, url);
        return url;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(launch(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private static String launch(int port) {
        try {
            String seedPath = System.getProperty(SEED_PROPERTY, "stubs/data/seed.json");
            JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedPath))).getAsJsonObject();
            StubServer stub = new StubServer(seed);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", stub::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread thread = new Thread(task, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            // Started from a daemon thread, so that the server's dispatcher thread is a daemon too and
            // never keeps a test JVM alive.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return "http://127.0.0.1:" + http.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(REPOSITORY)) {
                byte[] file = files.get(path.substring(REPOSITORY.length()));
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(path), file);
                }
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply;
            try {
                JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                reply = path.startsWith(SERVICE) ? call(path.substring(SERVICE.length()), request) : error("Unknown method");
            } catch (RuntimeException e) {
                reply = error("Bad request: " + e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String contentType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return switch (extension) {
            case "jpg", "jpeg" -> "image/jpeg";
            case "png" -> "image/png";
            case "gif" -> "image/gif";
            case "pdf" -> "application/pdf";
            case "txt" -> "text/plain";
            default -> "application/octet-stream";
        };
    }

    private JsonObject call(String name, JsonObject request) {
        return switch (name) {
            case "CheckUser" -> checkUser(request);
            case "GetUserDetails" -> getUserDetails(request);
            case "CheckUserExistance" -> checkUserExistance(request);
            case "SignupUser" -> signupUser(request);
            case "GetLanguages" -> list("statusCode", "languages", seed.getAsJsonArray("languages"));
            case "GetAgeGroups" -> list("StatusCode", "AgeGroups", seed.getAsJsonArray("ageGroups"));
            case "GetServiceCategory" -> list("statusCode", "services", seed.getAsJsonArray("serviceCategories"));
            case "GetServiceTypes" -> getServiceTypes(request);
            case "UpdateUserProfile" -> updateUserProfile(request);
            case "GetUserProfile" -> getUserProfile(request);
            case "FileUpload" -> fileUpload(request);
            case "GetUserDocuments" -> getUserDocuments(request);
            case "AddPatient" -> addMember(request, 1, "Patient added");
            case "CreateCareGiver" -> addMember(request, 5, "Caregiver added");
            case "GetPatients" -> getPatients(request);
            case "GetDashboardDetails" -> getDashboardDetails(request);
            case "SearchCareGivers" -> searchCareGivers(request);
            case "SubscribeToService" -> subscribeToService(request);
            case "GetSubscriptions" -> getSubscriptions(request);
            default -> error("Unknown method");
        };
    }

    // ---- Log in and sign up ----

    private JsonObject checkUser(JsonObject request) {
        return login(request) == null
                ? reply("statusCode", "E001", "message", "Invalid user name or password")
                : reply("statusCode", "S001", "message", "Valid user");
    }

    private JsonObject getUserDetails(JsonObject request) {
        User user = login(request);
        if (user == null) {
            JsonObject reply = reply("statusCode", "E001", "message", "Invalid user name or password");
            reply.addProperty("status", "Failure");
            return reply;
        }
        JsonObject details = new JsonObject();
        details.addProperty("userID", user.id);
        details.addProperty("emailID", user.email);
        details.addProperty("mobileNumber", user.mobile);
        details.addProperty("firstName", user.name());
        details.addProperty("dateOfBirth", user.field("dateOfBirth"));
        details.addProperty("gender", toInt(user.field("gender"), 0));
        details.addProperty("profilePicPath", user.photoPath());
        details.addProperty("userTypeName", USER_TYPE_NAMES[user.type]);
        JsonObject reply = reply("statusCode", "S001", "message", "User details");
        reply.addProperty("status", "Success");
        reply.add("userDetails", details);
        return reply;
    }

    private User login(JsonObject request) {
        User user = findByLoginName(str(request, "loginName"));
        return user != null && !user.password.isEmpty() && user.password.equals(str(request, "password")) ? user : null;
    }

    private User findByLoginName(String loginName) {
        String name = loginName.trim();
        if (name.isEmpty()) {
            return null;
        }
        return users.values().stream().filter(u -> u.loginName.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private JsonObject checkUserExistance(JsonObject request) {
        boolean exists = findByLoginName(str(request, "loginName")) != null;
        JsonObject reply = reply("StatusCode", "S001", "message",
                exists ? "User name already exists" : "User name is available");
        reply.addProperty("isUserExists", exists);
        return reply;
    }

    private JsonObject signupUser(JsonObject request) {
        String loginName = str(request, "loginName").trim();
        String password = str(request, "password");
        int type = toInt(str(request, "userTypeID"), 0);
        if (loginName.isEmpty() || password.isEmpty() || type < 1 || type > 7) {
            return reply("statusCode", "E001", "message", "Login name, password and a user type 1-7 are required");
        }
        if (findByLoginName(loginName) != null) {
            return reply("statusCode", "E002", "message", "User name already exists");
        }
        User user = new User(nextUserId++, type, loginName, password, str(request, "eMailID"), str(request, "mobileNumber"));
        users.put(user.id, user);
        JsonObject reply = reply("statusCode", "S001", "message", "User registered");
        reply.addProperty("userID", user.id);
        return reply;
    }

    // ---- Seed lists ----

    private static JsonObject list(String statusKey, String listKey, JsonArray items) {
        JsonObject reply = reply(statusKey, "S001", "message", "");
        reply.add(listKey, items.deepCopy());
        return reply;
    }

    private JsonObject getServiceTypes(JsonObject request) {
        String categoryId = str(request, "categoryID");
        JsonArray types = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("serviceTypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            if (categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals(str(type, "ServiceCategoryID"))) {
                type.addProperty("ServiceCategoryName", categoryName(str(type, "ServiceCategoryID")));
                type.addProperty("statusCode", "S001");
                type.addProperty("isSelected", false);
                types.add(type);
            }
        }
        JsonObject reply = reply("StatusCode", "S001", "message", "");
        reply.add("serviceTypes", types);
        return reply;
    }

    private JsonObject serviceType(String serviceId) {
        return find(seed.getAsJsonArray("serviceTypes"), "ServiceID", serviceId);
    }

    private String serviceName(String serviceId) {
        return str(serviceType(serviceId), "ServiceName");
    }

    private String categoryName(String categoryId) {
        return str(find(seed.getAsJsonArray("serviceCategories"), "ServiceCategoryID", categoryId), "ServiceCategoryName");
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- Profiles ----

    private JsonObject updateUserProfile(JsonObject request) {
        User user = users.get(toInt(str(request, "userID"), 0));
        if (user == null) {
            return reply("StatusCode", "E001", "Message", "Unknown user");
        }
        saveProfile(user, request);
        // a patient may become a senior citizen and back, a hospital an old-age home and back
        int type = toInt(str(request, "UserTypeID"), 0);
        if (type >= 1 && type <= 4 && (type + 1) / 2 == (user.type + 1) / 2) {
            user.type = type;
        }
        return reply("StatusCode", "S001", "Message", "Profile updated");
    }

    /**
     * Stores every plain field sent, and replaces the languages and services when some were sent: a
     * registered user's editor sends empty lists for the fields it no longer offers to change.
     */
    private void saveProfile(User user, JsonObject request) {
        List<JsonObject> languages = languageRows(array(request, "languageDetails"));
        List<Service> services = serviceRows(request);
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && !entry.getKey().equals("password")) {
                user.profile.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        if (!str(request, "eMailID").isEmpty()) {
            user.email = str(request, "eMailID");
        }
        if (!str(request, "mobileNumber").isEmpty()) {
            user.mobile = str(request, "mobileNumber");
        }
        if (languages != null && !languages.isEmpty()) {
            user.languages = languages;
        }
        if (services != null && !services.isEmpty()) {
            user.services = services;
        }
        user.registered = true;
    }

    private List<JsonObject> languageRows(JsonArray sent) {
        if (sent == null) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : sent) {
            JsonObject language = element.getAsJsonObject();
            if (str(language, "changeType").equalsIgnoreCase("D")) {
                continue;
            }
            JsonObject known = find(seed.getAsJsonArray("languages"), "languageID", str(language, "languageID"));
            if (known == null) {
                throw new IllegalArgumentException("unknown languageID " + str(language, "languageID"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("UserLanguageID", nextRowId++);
            row.addProperty("LanguageID", Integer.parseInt(str(known, "languageID")));
            row.addProperty("LanguageName", str(known, "LanguageName"));
            row.addProperty("CanSpeak", flag(language, "canSpeak"));
            row.addProperty("CanRead", flag(language, "canRead"));
            row.addProperty("CanWrite", flag(language, "canWrite"));
            rows.add(row);
        }
        return rows;
    }

    /** The serviceDetails list, or the single serviceID and durationRequired fields when no list was sent. */
    private List<Service> serviceRows(JsonObject request) {
        JsonArray sent = array(request, "serviceDetails");
        List<Service> rows = new ArrayList<>();
        if (sent != null) {
            for (JsonElement element : sent) {
                JsonObject service = element.getAsJsonObject();
                if (!str(service, "changeType").equalsIgnoreCase("D")) {
                    rows.add(service(str(service, "serviceID"), str(service, "duration")));
                }
            }
        }
        if (rows.isEmpty() && !str(request, "serviceID").isEmpty()) {
            rows.add(service(str(request, "serviceID"), str(request, "durationRequired")));
        }
        return sent == null && rows.isEmpty() ? null : rows;
    }

    private Service service(String serviceId, String duration) {
        if (serviceType(serviceId) == null) {
            throw new IllegalArgumentException("unknown serviceID " + serviceId);
        }
        return new Service(nextRowId++, serviceId, duration);
    }

    private JsonObject getUserProfile(JsonObject request) {
        User user = users.get(toInt(str(request, "userID"), 0));
        JsonObject reply = user == null
                ? reply("statusCode", "E001", "message", "Unknown user")
                : reply("statusCode", "S001", "message", "User profile");
        JsonArray details = new JsonArray();
        JsonArray languages = new JsonArray();
        JsonArray required = new JsonArray();
        JsonArray offered = new JsonArray();
        if (user != null) {
            if (user.registered) {
                details.add(profileRow(user));
            }
            user.languages.forEach(languages::add);
            for (Service service : user.services) {
                JsonObject type = serviceType(service.serviceID());
                JsonObject row = strings("ServiceID", service.serviceID(), "ServiceName", str(type, "ServiceName"),
                        "ServiceCategoryName", categoryName(str(type, "ServiceCategoryID")));
                if (user.isCaregiver()) {
                    row.addProperty("DurationOffered", service.duration());
                    row.addProperty("UserServiceOfferID", String.valueOf(service.rowId()));
                    offered.add(row);
                } else {
                    row.addProperty("DurationRequired", service.duration());
                    required.add(row);
                }
            }
        }
        reply.add("userDetails", details);
        reply.add("languageProficiency", languages);
        reply.add("serviceDetails", required);
        reply.add("servicesOffered", offered);
        return reply;
    }

    /** Profile keys of GetUserProfile and the request keys they were stored under. */
    private static final String[][] PROFILE_KEYS = {
            {"AadhaarNo", "aadhaarNumber"}, {"AddressLine1", "addressLine1"}, {"AddressLine2", "addressLine2"},
            {"AddressLine3", "addressLine3"}, {"Availability", "Availability"}, {"BankAccountNumber", "BankAccountNumber"},
            {"BankName", "BankName"}, {"ContactPersonName", "ContactPersonName"}, {"DateOfBirth", "dateOfBirth"},
            {"Education", "Education"}, {"ExperienceMonths", "experienceMonths"}, {"ExperienceYears", "experienceYears"},
            {"GSTNumber", "GSTNumber"}, {"IFSC", "IFSC"}, {"MapLocation", "locationCoordinates"},
            {"OrganizationName", "OrganizationName"}, {"PAN", "PAN"}};

    private static JsonObject profileRow(User user) {
        JsonObject row = new JsonObject();
        for (String[] keys : PROFILE_KEYS) {
            row.addProperty(keys[0], user.field(keys[1]));
        }
        row.addProperty("EmailID", user.email);
        row.addProperty("FirstName", user.name());
        row.addProperty("Gender", toInt(user.field("gender"), 0));
        row.addProperty("LoginName", user.loginName);
        row.addProperty("MobileNumber", user.mobile);
        row.addProperty("OrganizationID", String.valueOf(user.organizationId()));
        row.addProperty("PhotoPath", user.photoPath());
        row.addProperty("UserID", String.valueOf(user.id));
        row.addProperty("UserTypeID", String.valueOf(user.type));
        row.addProperty("UserTypeName", USER_TYPE_NAMES[user.type]);
        return row;
    }

    // ---- Documents ----

    private JsonObject fileUpload(JsonObject request) {
        User user = users.get(toInt(str(request, "UserID"), 0));
        String fileName = baseName(str(request, "FileName"));
        String documentType = baseName(str(request, "DocumentType"));
        String code = str(request, "Code");
        int fileSize = toInt(str(request, "FileSize"), -1);
        int offset = toInt(str(request, "Offset"), -1);
        byte[] chunk = bytes(request.get("Buffer"));
        if (user == null || fileName.isEmpty() || documentType.isEmpty() || code.isEmpty() || chunk == null
                || offset < 0 || offset + chunk.length > fileSize) {
            return reply("statusCode", "E001", "message", "Invalid upload: UserID, FileName, DocumentType, Code, "
                    + "FileSize, Offset and a Buffer that fits in the file are required");
        }
        byte[] file = uploads.computeIfAbsent(code, c -> new byte[fileSize]);
        if (file.length != fileSize) {
            return reply("statusCode", "E001", "message", "FileSize differs from the earlier chunks of this upload");
        }
        System.arraycopy(chunk, 0, file, offset, chunk.length);
        if (offset + toInt(str(request, "ChunkSize"), chunk.length) < fileSize) {
            return reply("statusCode", "S001", "message", "Chunk received");
        }
        uploads.remove(code);
        String path = user.id + "/" + documentType + "/" + fileName;
        String earlier = user.documents.put(documentType, path);
        if (earlier != null && !earlier.equals(path)) {
            String older = user.replaced.put(documentType, earlier);
            if (older != null && !older.equals(path)) {
                files.remove(older);
            }
        }
        files.put(path, file);
        documentTypeIds.putIfAbsent(documentType, documentTypeIds.size() + 1);
        return reply("statusCode", "F001", "message", "File uploaded");
    }

    /** The bytes of a Buffer sent as numbers (0..255 or -128..127) or as a base64 string; null if neither. */
    private static byte[] bytes(JsonElement buffer) {
        if (buffer == null || buffer.isJsonNull()) {
            return null;
        }
        if (buffer.isJsonPrimitive()) {
            try {
                return Base64.getDecoder().decode(buffer.getAsString());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        JsonArray numbers = buffer.getAsJsonArray();
        byte[] bytes = new byte[numbers.size()];
        for (int i = 0; i < bytes.length; i++) {
            int value = numbers.get(i).getAsInt();
            if (value < -128 || value > 255) {
                return null;
            }
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    /** The last part of a sent name, so that a stored path never leaves the user's folder. */
    private static String baseName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        return base.equals(".") || base.equals("..") ? "" : base;
    }

    private JsonObject getUserDocuments(JsonObject request) {
        User user = users.get(toInt(str(request, "userID"), 0));
        JsonObject reply = user == null
                ? reply("StatusCode", "E001", "Message", "Unknown user")
                : reply("StatusCode", "S001", "Message", "User documents");
        JsonArray documents = new JsonArray();
        if (user != null) {
            user.documents.forEach((type, path) -> documents.add(strings(
                    "DocumentTypeID", String.valueOf(documentTypeIds.getOrDefault(type, 0)),
                    "DocumentTypeName", type, "FilePath", path)));
        }
        reply.add("userDocuments", documents);
        return reply;
    }

    // ---- Organizations' patients and caregivers ----

    /** AddPatient and CreateCareGiver: a new user owned by the organization of createdBy. */
    private JsonObject addMember(JsonObject request, int type, String done) {
        User creator = users.get(toInt(str(request, "createdBy"), 0));
        String loginName = str(request, "loginName").isEmpty() ? str(request, "userName").trim() : str(request, "loginName").trim();
        JsonObject reply;
        if (creator == null) {
            reply = reply("StatusCode", "E001", "Message", "Unknown createdBy user");
        } else if (findByLoginName(loginName) != null) {
            reply = reply("StatusCode", "E002", "Message", "User name already exists");
        } else {
            User user = new User(nextUserId++, type, loginName, str(request, "password"),
                    str(request, "eMailID"), str(request, "mobileNumber"));
            user.ownerOrganizationId = creator.organizationId();
            saveProfile(user, request);
            JsonArray documents = array(request, "userDocuments");
            if (documents != null) {
                for (JsonElement document : documents) {
                    String path = str(document.getAsJsonObject(), "fileRelativePath");
                    String documentType = str(document.getAsJsonObject(), "documentType");
                    if (files.containsKey(path)) {
                        // One uploaded for the creator, as it had no user of its own yet, moves to the new user
                        if (creator.documents.remove(documentType, path)) {
                            String moved = user.id + path.substring(path.indexOf('/'));
                            files.put(moved, files.remove(path));
                            path = moved;
                            String own = creator.replaced.remove(documentType);
                            if (own != null) {
                                creator.documents.put(documentType, own);
                            }
                        }
                        user.documents.put(documentType, path);
                    }
                }
            }
            users.put(user.id, user);
            reply = reply("StatusCode", "S001", "Message", done);
            reply.addProperty("userID", String.valueOf(user.id));
            return reply;
        }
        reply.addProperty("userID", "0");
        return reply;
    }

    private JsonObject getPatients(JsonObject request) {
        int organizationId = toInt(str(request, "organizationID"), 0);
        List<User> patients = users.values().stream()
                .filter(u -> u.type <= 2 && u.ownerOrganizationId != 0 && u.ownerOrganizationId == organizationId)
                .collect(Collectors.toList());
        JsonArray rows = new JsonArray();
        for (User patient : page(patients, request)) {
            rows.add(strings("patientID", String.valueOf(patient.id), "patientName", patient.name(),
                    "dob", birthDateOut(patient), "mobileNumber", patient.mobile,
                    "mapLocation", patient.field("locationCoordinates"),
                    "firstServiceName", patient.services.isEmpty() ? "" : serviceName(patient.services.get(0).serviceID()),
                    "servicePreferedCount", String.valueOf(patient.services.size()), "patientPhotoPath", patient.photoPath()));
        }
        JsonObject reply = reply("StatusCode", "S001", "Message", "Patients");
        reply.add("patientList", rows);
        return reply;
    }

    private JsonObject getDashboardDetails(JsonObject request) {
        String kind = str(request, "userTypeName").toLowerCase(Locale.ROOT);
        JsonArray institutionCareGivers = new JsonArray();
        JsonArray careGiverPatients = new JsonArray();
        JsonObject reply = reply("statusCode", "S001", "message", "Dashboard details");
        if (kind.equals("institutioncaregiver")) {
            int organizationId = toInt(str(request, "organizationID"), 0);
            String searchKey = str(request, "searchKey").trim().toLowerCase(Locale.ROOT);
            List<User> caregivers = users.values().stream()
                    .filter(u -> u.isCaregiver() && u.ownerOrganizationId != 0 && u.ownerOrganizationId == organizationId)
                    .filter(u -> u.name().toLowerCase(Locale.ROOT).contains(searchKey))
                    .collect(Collectors.toList());
            for (User caregiver : page(caregivers, request)) {
                institutionCareGivers.add(strings("caregiverID", String.valueOf(caregiver.id), "caregiverName", caregiver.name(),
                        "photoPath", caregiver.photoPath(), "mobileNumber", caregiver.mobile, "gender", caregiver.field("gender"),
                        "mapLocation", caregiver.field("locationCoordinates"),
                        "experienceYears", caregiver.field("experienceYears"),
                        "experienceMonths", caregiver.field("experienceMonths"), "dateOfBirth", birthDateOut(caregiver)));
            }
        } else if (kind.equals("individualcaregiver")) {
            int caregiverId = toInt(str(request, "caregiverID"), 0);
            List<Subscription> bookings = subscriptions.stream()
                    .filter(s -> s.caregiverId() != 0 && s.caregiverId() == caregiverId)
                    .collect(Collectors.toList());
            for (Subscription booking : page(bookings, request)) {
                User patient = users.get(booking.userId());
                String serviceNames = booking.services().stream()
                        .map(s -> serviceName(s.serviceID())).collect(Collectors.joining(", "));
                careGiverPatients.add(strings("caregiverID", String.valueOf(patient.id), "caregiverName", patient.name(),
                        "caregiverPhotoPath", patient.photoPath(), "mobileNumber", patient.mobile,
                        "gender", patient.field("gender"), "mapLocation", patient.field("locationCoordinates"),
                        "serviceName", serviceNames, "DOB", birthDateOut(patient),
                        "duration", String.valueOf(booking.duration()), "netAmount", String.valueOf(booking.netAmount()),
                        "approvalStatus", booking.approvalStatus()));
            }
        } else {
            reply = reply("statusCode", "E001", "message", "Unknown userTypeName");
        }
        reply.add("institutionCareGivers", institutionCareGivers);
        reply.add("volunteerPatients", new JsonArray());
        reply.add("careGiverPatients", careGiverPatients);
        return reply;
    }

    /** The 1-based pageNumber of pageSize items (10 when not sent). */
    private static <T> List<T> page(List<T> all, JsonObject request) {
        int pageSize = Math.max(1, toInt(str(request, "pageSize"), 10));
        int from = (Math.max(1, toInt(str(request, "pageNumber"), 1)) - 1) * pageSize;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    // ---- Caregivers and subscriptions ----

    private JsonObject searchCareGivers(JsonObject request) {
        String serviceId = str(request, "serviceID");
        String gender = str(request, "gender");
        int ageFrom = toInt(str(request, "ageFrom"), Integer.MIN_VALUE);
        int ageTo = toInt(str(request, "ageTo"), Integer.MAX_VALUE);
        LocalDate start = date(str(request, "startDate"));
        LocalDate end = date(str(request, "endDate"));
        List<String> languageIds = new ArrayList<>();
        JsonArray languageFilter = array(request, "languageFilter");
        if (languageFilter != null) {
            languageFilter.forEach(l -> languageIds.add(str(l.getAsJsonObject(), "languageID")));
        }
        JsonArray rows = new JsonArray();
        for (User caregiver : users.values()) {
            Integer age = caregiver.birthDate() == null ? null : Period.between(caregiver.birthDate(), LocalDate.now()).getYears();
            boolean offers = caregiver.services.stream().anyMatch(s -> s.serviceID().equals(serviceId));
            boolean ageMatches = ageFrom == Integer.MIN_VALUE && ageTo == Integer.MAX_VALUE
                    || age != null && age >= ageFrom && age <= ageTo;
            boolean speaks = languageIds.isEmpty() || caregiver.languages.stream()
                    .anyMatch(l -> languageIds.contains(str(l, "LanguageID")));
            boolean booked = start != null && end != null && subscriptions.stream()
                    .anyMatch(s -> s.caregiverId() == caregiver.id && s.overlaps(start, end));
            if (!caregiver.isCaregiver() || !caregiver.registered || !offers || !ageMatches || !speaks || booked
                    || !gender.isEmpty() && !gender.equals(caregiver.field("gender"))) {
                continue;
            }
            rows.add(strings("age", age == null ? "" : String.valueOf(age), "availability", caregiver.field("Availability"),
                    "dateOfBirth", caregiver.field("dateOfBirth"), "education", caregiver.field("Education"),
                    "emailID", caregiver.email, "experienceMonths", caregiver.field("experienceMonths"),
                    "experienceYears", caregiver.field("experienceYears"), "firstName", caregiver.name(),
                    "gender", caregiver.field("gender"), "lastName", caregiver.field("lastName"),
                    "loginName", caregiver.loginName, "mobileNo", caregiver.mobile, "photoPath", caregiver.photoPath(),
                    "userID", String.valueOf(caregiver.id), "userTypeID", String.valueOf(caregiver.type),
                    "userTypeName", USER_TYPE_NAMES[caregiver.type]));
        }
        JsonObject reply = reply("statusCode", "S001", "message", rows.isEmpty() ? "No caregivers found" : "Caregivers");
        reply.add("careGivers", rows);
        return reply;
    }

    private JsonObject subscribeToService(JsonObject request) {
        User user = users.get(toInt(str(request, "userID"), 0));
        int caregiverId = toInt(str(request, "careGiverID"), 0);
        int duration = toInt(str(request, "duration"), 0);
        LocalDate start = date(str(request, "startDate"));
        LocalDate end = date(str(request, "endDate"));
        JsonArray serviceList = array(request, "serviceList");
        JsonArray details = new JsonArray();
        if (user == null || caregiverId != 0 && !users.containsKey(caregiverId) || duration <= 0
                || start == null || end == null || end.isBefore(start) || serviceList == null || serviceList.isEmpty()) {
            return subscribeReply("E001", "Invalid booking: user, duration, startDate, endDate and services are required", details);
        }
        List<BookedService> services = new ArrayList<>();
        boolean anyHeld = false;
        for (JsonElement element : serviceList) {
            String serviceId = str(element.getAsJsonObject(), "serviceID");
            if (serviceType(serviceId) == null) {
                return subscribeReply("E001", "Unknown serviceID " + serviceId, new JsonArray());
            }
            long pricePerDay = Math.round(toDouble(str(element.getAsJsonObject(), "netAmount")));
            if (pricePerDay < 0) {
                return subscribeReply("E001", "Invalid netAmount for serviceID " + serviceId, new JsonArray());
            }
            BookedService service = new BookedService(serviceId, pricePerDay);
            boolean held = subscriptions.stream().anyMatch(s -> s.userId() == user.id
                    && s.services().stream().anyMatch(b -> b.serviceID().equals(serviceId)));
            anyHeld |= held;
            services.add(service);
            JsonObject row = strings("NetAmount", String.valueOf(service.pricePerDay() * duration),
                    "ServiceID", serviceId, "serviceName", serviceName(serviceId));
            row.addProperty("IsAlreadySubscribed", held);
            details.add(row);
        }
        if (str(request, "isValidationRequired").equals("1") && anyHeld) {
            return subscribeReply("E002", "Service already subscribed", details);
        }
        if (caregiverId != 0 && subscriptions.stream()
                .anyMatch(s -> s.userId() == user.id && s.caregiverId() == caregiverId && s.overlaps(start, end))) {
            return subscribeReply("E002", "Caregiver already booked for these dates", details);
        }
        subscriptions.add(new Subscription(nextSubscriptionId++, user.id, caregiverId, duration, start, end, services, "0"));
        return subscribeReply("S001", "Service booked", details);
    }

    private static JsonObject subscribeReply(String code, String message, JsonArray details) {
        JsonObject reply = reply("StatusCode", code, "message", message);
        reply.add("subscribedServiceDetails", details);
        return reply;
    }

    private JsonObject getSubscriptions(JsonObject request) {
        User user = users.get(toInt(str(request, "userID"), 0));
        JsonObject reply = user == null
                ? reply("StatusCode", "E001", "message", "Unknown user")
                : reply("StatusCode", "S001", "message", "Subscriptions");
        JsonArray rows = new JsonArray();
        for (Subscription subscription : subscriptions) {
            if (user == null || subscription.userId() != user.id) {
                continue;
            }
            User caregiver = users.get(subscription.caregiverId());
            for (BookedService service : subscription.services()) {
                JsonObject type = serviceType(service.serviceID());
                rows.add(strings("subscriptionID", String.valueOf(subscription.id()), "userID", String.valueOf(user.id),
                        "approvalStatus", subscription.approvalStatus(),
                        "caregiverID", String.valueOf(subscription.caregiverId()),
                        "duration", String.valueOf(subscription.duration()),
                        "netAmount", String.valueOf(service.pricePerDay() * subscription.duration()),
                        "startDate", subscription.start().atStartOfDay().format(SUBSCRIPTION_DATE_OUT),
                        "endDate", subscription.end().atStartOfDay().format(SUBSCRIPTION_DATE_OUT),
                        "isExpired", subscription.end().isBefore(LocalDate.now()) ? "1" : "0",
                        "serviceID", service.serviceID(), "caregiverName", caregiver == null ? "" : caregiver.name(),
                        "caregiverPhotoPath", caregiver == null ? "" : caregiver.photoPath(),
                        "serviceName", str(type, "ServiceName"), "serviceCategoryID", str(type, "ServiceCategoryID"),
                        "serviceCategoryName", categoryName(str(type, "ServiceCategoryID"))));
            }
        }
        reply.add("subscriptionDetails", rows);
        return reply;
    }

    // ---- Helpers ----

    private static JsonObject reply(String statusKey, String code, String messageKey, String message) {
        return strings(statusKey, code, messageKey, message);
    }

    /** A JSON object of text values, from keys and values in turn. */
    private static JsonObject strings(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** An E001 for a request that names no known method or can't be read, in both key cases. */
    private static JsonObject error(String message) {
        JsonObject reply = reply("statusCode", "E001", "message", message);
        reply.addProperty("StatusCode", "E001");
        reply.addProperty("Message", message);
        return reply;
    }

    /** A sent value as text; "" when absent or null. */
    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
    }

    /** The app sends language abilities as "1"/"0" or "true"/"false". */
    private static boolean flag(JsonObject object, String key) {
        String value = str(object, key).trim();
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A sent amount; -1 when it is not a number. */
    static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), SENT_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A dd/MM/yyyy birth date as MM/dd/yyyy hh:mm:ss a; "" if none, and as sent if it can't be read. */
    private static String birthDateOut(User user) {
        LocalDate birthDate = user.birthDate();
        return birthDate == null ? user.field("dateOfBirth") : birthDate.atStartOfDay().format(BIRTH_DATE_OUT);
    }
}
