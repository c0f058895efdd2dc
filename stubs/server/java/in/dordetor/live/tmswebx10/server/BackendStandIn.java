// Stand-in for the company's back-end, for tests and the start command: a small HTTP server on
// 127.0.0.1 that answers the app's REST paths from state seeded from backend-seed.json.
package in.dordetor.live.tmswebx10.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The state is the seed's JSON tree, changed in place by what the app sends. Requests are served
 * one at a time (the server's own thread); the accessors lock the same monitor.
 */
public class BackendStandIn {

    /** The key the app's LoginActivity encrypts the login fields with. */
    private static final String LOGIN_KEY = "YOUR_16_CHAR_KEY";

    interface Handler {
        JsonElement handle(JsonObject body) throws Exception;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject db;
    private HttpServer http;

    private BackendStandIn(JsonObject seed) throws IOException {
        db = (JsonObject) resolveDates(seed);
        for (JsonElement e : table0("images")) {
            JsonObject image = e.getAsJsonObject();
            files.put(s(image, "File"), png(s(image, "Color")));
        }
        for (JsonElement e : table0("stories")) {
            JsonObject story = e.getAsJsonObject();
            files.put("story-" + s(story, "MessageId") + ".png", png(s(story, "Color")));
            files.put("story-" + s(story, "MessageId") + ".html", ("<html><body><h2>" + s(story, "Header") + "</h2><h4>"
                    + s(story, "Subtitle") + "</h4><p>" + s(story, "Body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        route("MobileService.svc/GetLanguageList", this::getLanguageList);
        route("MobileService.svc/GetCaptions", this::getCaptions);
        route("MobileService.svc/ValidateTenant", this::validateTenant);
        route("MobileService.svc/DocketListForDeliverWithoutDRS", this::docketListForDeliverWithoutDrs);
        route("MobileService.svc/GetMrDocketList", this::getMrDocketList);
        route("MobileService.svc/GetMasterList", this::getMasterList);
        route("MobileService.svc/UpdateDeliveryMr", this::updateDeliveryMr);
        route("MobileService.svc/TrackDocketByCnote", this::trackDocketByCnote);
        route("MobileService.svc/TrackDocketByCust", this::trackDocketByCust);
        route("MobileService.svc/TrackDocketByVehicle", this::trackDocketByVehicle);
        route("MobileService.svc/DeliverDocketWithoutDRS", this::deliverDocketWithoutDrs);
        route("MobileService.svc/UpdateDeliveryImagesWithoutDRS", this::updateDeliveryImagesWithoutDrs);
        route("ControlTowerService.svc/AuthenticateDriver", this::authenticateDriver);
        route("ControlTowerService.svc/GetDRSDocketListForDeliveryUpdate", this::getDrsDocketList);
        route("ControlTowerService.svc/UpdateDeliveryStatusV2", this::updateDeliveryStatusV2);
        route("ControlTowerService.svc/UpdateDeliveryImages", this::updateDeliveryImages);
        route("ControlTowerService.svc/UpdateDriverGeocodesBulk", this::updateDriverGeocodesBulk);
        route("ControlTowerService.svc/GetCoverPageBillNo", this::getCoverPageBillNo);
        route("ControlTowerService.svc/GetBillCoverPageInformation", this::getBillCoverPageInformation);
        route("ControlTowerService.svc/SubmitBillCoverPage", this::submitBillCoverPage);
        route("ControlTowerService.svc/SubmitBillCoverPageImage", this::submitBillCoverPageImage);
        route("ControlTowerService.svc/ShareDocketBymail", this::shareDocketByMail);
        route("NotificationAndroidService.svc/UpdateFcmToken", this::updateFcmToken);
        route("NotificationAndroidService.svc/GetNotificationList", this::getNotificationList);
        route("NotificationAndroidService.svc/GetNotificationListForMobileByCriteria", this::getNotificationListByCriteria);
        route("NotificationAndroidService.svc/NotificationBookmarked", this::notificationBookmarked);
        route("NotificationAndroidService.svc/GetSavedStoryList", this::getSavedStoryList);
        route("NotificationAndroidService.svc/ApplicationFeedback", this::applicationFeedback);
        route("OperationService.svc/GetBusinessTypeList", b -> masters(b, "businessTypes", "BusinessTypeList", false, "BusinessTypeName", "BusinessTypeCode"));
        route("OperationService.svc/GetCustomerListNew", b -> masters(b, "customers", "CustomerList", true, "CustomerName", "CustomerCode"));
        route("OperationService.svc/GetCityListNew", b -> masters(b, "cities", "CityList", false, "CityName", "CityCode"));
        route("OperationService.svc/GetProductList", b -> masters(b, "products", "ProductList", false, "ProductName", "ProductCode"));
        route("OperationService.svc/GetLocationListNew", b -> masters(b, "locations", "LocationList", false, "LocationName", "LocationCode"));
        route("OperationService.svc/GetPayBasisList", b -> masters(b, "payBases", "PayBasisList", false, "Name", "Value"));
        route("OperationService.svc/GetPincodeList", b -> masters(b, "pincodes", "PincodeList", false, "Pincode", "CityName", "Loccode"));
        route("OperationService.svc/GetVehicleList", b -> masters(b, "vehicles", "VehicleList", false, "VehNo"));
        route("OperationService.svc/FetchDocketNo", this::fetchDocketNo);
        route("OperationService.svc/ValidateDocketNoDdr", this::validateDocketNoDdr);
        route("OperationService.svc/InsertDocketNew", this::insertDocketNew);
        route("OperationService.svc/ValidateDocketForTHCUpdate", this::validateDocketForThcUpdate);
        route("OperationService.svc/THCStockUpdate", this::thcStockUpdate);
        route("OperationService.svc/GetDeliveryTypeReasonList", this::getDeliveryTypeReasonList);
        route("OperationService.svc/GetDeliveryTypeList", b -> thcMasters(b, "GetDeliveryTypeList"));
        route("OperationService.svc/GetGodownList", b -> thcMasters(b, "GetGodownList"));
        route("OperationService.svc/GetDeliveryProcessList", b -> thcMasters(b, "GetDeliveryProcessList"));
        route("OperationService.svc/GetArrivalConditionList", b -> thcMasters(b, "GetArrivalConditionList"));
        route("OperationService.svc/GetVehicleArrivalThcList", this::getVehicleArrivalThcList);
        route("OperationService.svc/GetLateArrivalReasonList", this::getLateArrivalReasonList);
        route("OperationService.svc/UpdateIncomingThc", this::updateIncomingThc);
        route("OperationService.svc/GetLodingSheetList", this::getLoadingSheetList);
        route("OperationService.svc/GetValidLoadingSheetData", this::getValidLoadingSheetData);
        route("OperationService.svc/GetExtraBarcodeDetail", this::getExtraBarcodeDetail);
        route("OperationService.svc/ManifestGeneration", this::manifestGeneration);
        route("OperationService.svc/GetThcListForStock", this::getThcListForStock);
        route("OperationService.svc/GetThcDetails", this::getThcDetails);
        route("OperationService.svc/StockUpdate", this::stockUpdate);
        route("OperationService.svc/GetPODCaptured", this::getPodCaptured);
        route("OperationService.svc/AddReCapturePod", this::addReCapturePod);
        route("SFMAndroidService.svc/GetSFMDetails", this::getSfmDetails);
        route("SFMAndroidService.svc/GetSFMCity", this::getSfmCity);
        route("SFMAndroidService.svc/GetSFMStatus", this::getSfmStatus);
        route("SFMAndroidService.svc/GetCaseListDetails", this::getCaseListDetails);
        route("SFMAndroidService.svc/SearchCaseDetails", this::searchCaseDetails);
        route("SFMAndroidService.svc/TransferConvertSearchCaseDetails", this::transferConvertSearchCaseDetails);
        route("SFMAndroidService.svc/TransferCaseDetails", this::transferCaseDetails);
        route("SFMAndroidService.svc/ConvertCaseDetails", this::convertCaseDetails);
        route("SFMAndroidService.svc/InsertCaseDetails", this::insertCaseDetails);
        route("SFMAndroidService.svc/InsertCallDetails", this::insertCallDetails);
    }

    private void route(String path, Handler handler) {
        routes.put("/RestService/" + path, handler);
    }

    /** Loads the seed, binds 127.0.0.1 on a free port and points "tms.server" at it. */
    public static BackendStandIn start() throws IOException {
        JsonObject seed;
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        BackendStandIn server = new BackendStandIn(seed);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::exchange);
        server.http.start();
        System.setProperty("tms.server", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests -------------------------------------------------------------

    /** A table of the state (e.g. "dockets", "thcs", "cases"), live: read it, don't keep it. */
    public synchronized JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The row of a table whose field has the value (ignoring case), or null. */
    public synchronized JsonObject row(String table, String field, String value) {
        return find(table, field, value);
    }

    /** Every body the app posted to a method, e.g. "UpdateDeliveryStatusV2", oldest first. */
    public synchronized List<JsonObject> received(String method) {
        List<JsonObject> list = received.get(method);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    /** The bytes of a stored upload or served file, by the name in its URL after "Files/". */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- the dispatcher ------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                String file = path.startsWith("/Files/") ? path.substring(7) : "";
                if (files.containsKey(file)) {
                    out = files.get(file);
                    type = file.endsWith(".html") ? "text/html; charset=utf-8" : file.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (!routes.containsKey(path) || !"POST".equals(ex.getRequestMethod())) {
                    status = 404;
                    out = error(404, "No such service: " + ex.getRequestMethod() + " " + path);
                } else {
                    JsonObject body = parse(read(ex.getRequestBody()));
                    String method = path.substring(path.lastIndexOf('/') + 1);
                    if (!received.containsKey(method)) {
                        received.put(method, new ArrayList<JsonObject>());
                    }
                    received.get(method).add(body);
                    String tenantId = s(body, "TenantId");
                    if (!tenantId.isEmpty() && !tenantId.equals(s(tenant(), "TenantId")) && !UNCHECKED_TENANT.contains(method)) {
                        status = 400;
                        out = error(400, "Unknown tenant " + tenantId + ".");
                    } else {
                        out = gson.toJson(routes.get(path).handle(body)).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            status = 400;
            out = error(400, "Bad request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    /** These carry no tenant id in clear: the registration calls, and the login (encrypted). */
    private static final List<String> UNCHECKED_TENANT = Arrays.asList("GetLanguageList", "GetCaptions", "ValidateTenant", "AuthenticateDriver");

    private byte[] error(int status, String message) {
        return gson.toJson(obj("statusCode", status, "message", message)).getBytes(StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A JSON object; a body sent as a JSON string (a raw String body) is parsed once more. */
    private static JsonObject parse(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        if (e.isJsonPrimitive()) {
            e = new JsonParser().parse(e.getAsString());
        }
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("expected a JSON object, got " + text);
        }
        return e.getAsJsonObject();
    }

    // ---- JSON, date and file helpers -------------------------------------------------------

    /** An object from name/value pairs; values go through Gson. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : gson.toJsonTree(v));
        }
        return o;
    }

    /** A copy of the named fields of a row (missing ones left out). */
    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    /** A field of what the app sent, matched exactly or else ignoring case. */
    private static JsonElement get(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null && o != null) {
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(field)) {
                    return entry.getValue();
                }
            }
        }
        return e;
    }

    /** A field as text: "" when missing or null. */
    private static String s(JsonObject o, String field) {
        JsonElement e = get(o, field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static double d(JsonObject o, String field) {
        try {
            return Double.parseDouble(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean b(JsonObject o, String field) {
        return s(o, field).equalsIgnoreCase("true");
    }

    private static JsonArray list(JsonObject o, String field) {
        JsonElement e = get(o, field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of an array. */
    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private List<JsonObject> rows(String table) {
        return rows(table0(table));
    }

    private JsonArray table0(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (s(row, field).equalsIgnoreCase(value.trim())) {
                return row;
            }
        }
        return null;
    }

    /** The next number of a named counter of the state. */
    private long next(String counter) {
        JsonObject counters = db.getAsJsonObject("counters");
        long n = counters.get(counter).getAsLong() + 1;
        counters.addProperty(counter, n);
        return n;
    }

    private JsonObject tenant() {
        return table0("tenants").get(0).getAsJsonObject();
    }

    private String locationName(String code) {
        JsonObject l = find("locations", "LocationCode", code);
        return l == null ? code : s(l, "LocationName");
    }

    private static String decrypt(String cipherText) throws Exception {
        byte[] key = LOGIN_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{([+-]?\\d+)d:([^}]+)}");
    private static final String STAMP = "dd MMM yyyy HH:mm:ss";
    private static final String[] DATE_FORMATS = {STAMP, "dd MMM yyyy hh:mm:ss a", "dd MMM yyyy hh:mm a", "dd MMM yyyy HH:mm",
            "dd MMM yyyy", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy hh:mm:ss a",
            "dd/MM/yyyy hh:mm a", "dd/MM/yyyy", "dd-MM-yyyy", "MMM dd yyyy hh:mma", "yyyy-MM-dd"};

    /** The seed writes dates relative to the start, e.g. "{-3d:dd MMM yyyy}" for three days ago. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DATE_TOKEN.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(m.group(1)));
                return new JsonPrimitive(new SimpleDateFormat(m.group(2), Locale.US).format(c.getTime()));
            }
        }
        return e;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** A date in any of the forms the app sends, or null. */
    private static Date date(String text) {
        for (String pattern : DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            ParsePosition p = new ParsePosition(0);
            Date d = f.parse(text.trim(), p);
            if (d != null && p.getIndex() == text.trim().length()) {
                return d;
            }
        }
        return null;
    }

    /** Master rows changed after the date the app last synced (all of them when it sends none). */
    private static List<JsonObject> changedSince(List<JsonObject> rows, String since) {
        Date from = date(since);
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject row : rows) {
            Date updated = date(s(row, "UpdatedOn"));
            if (from == null || updated == null || updated.after(from)) {
                changed.add(row);
            }
        }
        return changed;
    }

    /** A filled square, for the tenant logo, story pictures and seeded PODs. */
    private static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Stores an uploaded Base64 image and returns its file name, or null when it is no image. */
    private String store(String base64, String extension, String prefix) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        String ext = extension.replace(".", "").isEmpty() ? "jpg" : extension.replace(".", "").toLowerCase(Locale.US);
        String name = prefix + "-" + next("imageId") + "." + ext;
        files.put(name, bytes);
        return name;
    }

    private String fileUrl(String name) {
        return baseUrl() + "Files/" + name;
    }

    // ---- MobileService.svc: first run, delivery without run sheet, money receipts, tracking --

    private JsonElement getLanguageList(JsonObject body) {
        JsonArray languages = new JsonArray();
        for (JsonObject l : rows("languages")) {
            JsonObject o = pick(l, "Name", "NameInEnglish", "Code");
            o.addProperty("IsSelected", false);
            languages.add(o);
        }
        return obj("IsSuccess", true, "Message", "", "List", languages);
    }

    /** Every caption of the language, flattened to the Page/Key/Value rows the app stores. */
    private JsonElement getCaptions(JsonObject body) {
        String code = s(body, "Language");
        JsonObject pages = null;
        for (Map.Entry<String, JsonElement> language : db.getAsJsonObject("captions").entrySet()) {
            if (language.getKey().equalsIgnoreCase(code)) {
                pages = language.getValue().getAsJsonObject();
            }
        }
        if (pages == null) {
            return obj("IsSuccess", false, "Message", "No captions for the language '" + code + "'.", "List", new JsonArray());
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            for (Map.Entry<String, JsonElement> caption : page.getValue().getAsJsonObject().entrySet()) {
                rows.add(obj("Page", page.getKey(), "Key", caption.getKey(), "Value", caption.getValue().getAsString()));
            }
        }
        return obj("IsSuccess", true, "Message", "", "List", rows);
    }

    /** A known alias gives the tenant and this server as its domain; the logo is drawn here. */
    private JsonElement validateTenant(JsonObject body) throws IOException {
        String alias = s(body, "TenantAlias");
        JsonObject t = find("tenants", "TenantAlias", alias);
        if (alias.isEmpty() || t == null) {
            return obj("IsSuccess", false, "TenantId", 0, "Message", "The company code '" + alias + "' is not registered.");
        }
        String logo = "logo-" + s(t, "TenantId") + ".png";
        if (!files.containsKey(logo)) {
            files.put(logo, png(s(t, "LogoColor")));
        }
        JsonObject answer = pick(t, "TenantId", "TenantName", "TenantAlias");
        answer.addProperty("BaseUrl", baseUrl());
        answer.addProperty("TenantLogo", "");
        answer.addProperty("TenantLogoUrl", fileUrl(logo));
        answer.addProperty("IsSuccess", true);
        answer.addProperty("Message", "");
        return answer;
    }

    /** The docket of a number, given with its suffix apart or appended ("50001001."). */
    private JsonObject docket(String number, String suffix) {
        String sf = suffix.isEmpty() ? "." : suffix;
        for (JsonObject d : rows("dockets")) {
            String no = s(d, "DocketNo");
            if (no.equalsIgnoreCase(number.trim()) && s(d, "DocketSuffix").equals(sf) || (no + s(d, "DocketSuffix")).equalsIgnoreCase(number.trim())) {
                return d;
            }
        }
        return null;
    }

    /** A docket as the delivery screens store it (DocketTempModel); text fields never null. */
    private JsonObject deliveryDocket(JsonObject d, int index) {
        JsonObject run = find("runSheets", "DRSNo", s(d, "DRSNo"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"DocketNo", "DocketSuffix", "DocketDate", "DRSNo", "ConsignorName", "ConsigneeName", "ConsigneeAddress",
                "ConsigneeMobileNo", "Origin", "Destination", "Pincode", "PayBase", "ItemDescription", "DeliveredPersonName", "pod_type",
                "pod_remark", "app_version", "application_type", "deliverd_pkgs", "Cod_collected", "DeliveryLatitude", "DeliveryLongitude",
                "Remark", "DeliveryRatings", "DeliveryType", "PoaType", "deliveryDateTime", "PODReason", "DocketRelation", "cod_flag",
                "reason_code", "reason_value", "poa_type", "ApplicationType"}) {
            o.addProperty(f, s(d, f));
        }
        o.addProperty("DocumentType", "DKT");
        o.addProperty("DRSGenerationDate", run == null ? "" : s(run, "DRSDate"));
        o.addProperty("CODFlag", b(d, "CODFlag"));
        o.addProperty("CODAmount", d(d, "CODAmount"));
        o.addProperty("NoOfPackages", (int) d(d, "NoOfPackages"));
        o.addProperty("ConsigneeLatitude", d(d, "ConsigneeLatitude"));
        o.addProperty("ConsigneeLongitude", d(d, "ConsigneeLongitude"));
        o.addProperty("ListIndex", index);
        return o;
    }

    /** Why the user can't deliver the docket without a run sheet at the location, or null. */
    private String notDeliverableHere(JsonObject d, String number, String location) {
        return d == null ? "Docket " + number + " not found."
                : b(d, "Delivered") ? "Docket " + number + " is already delivered."
                : !s(d, "DRSNo").isEmpty() ? "Docket " + number + " is on run sheet " + s(d, "DRSNo") + "."
                : !s(d, "Location").equalsIgnoreCase(location) ? "Docket " + number + " is not at " + locationName(location) + "."
                : null;
    }

    private JsonElement docketListForDeliverWithoutDrs(JsonObject body) {
        String number = s(body, "DocketNo");
        JsonObject d = docket(number, s(body, "Docketsf"));
        String problem = notDeliverableHere(d, number, s(body, "LocationCode").isEmpty() ? s(body, "BranchCode") : s(body, "LocationCode"));
        if (problem != null) {
            return obj("IsSuccessful", false, "IsValidate", false, "Message", problem, "Docket", new JsonArray());
        }
        JsonArray dockets = new JsonArray();
        dockets.add(deliveryDocket(d, 0));
        return obj("IsSuccessful", true, "IsValidate", true, "Message", "", "Docket", dockets);
    }

    private JsonElement getMrDocketList(JsonObject body) {
        JsonArray pending = new JsonArray();
        for (JsonObject mr : rows("mrs")) {
            if (!b(mr, "Paid") && s(mr, "BranchCode").equalsIgnoreCase(s(body, "BranchCode"))) {
                pending.add(pick(mr, "MRNumber", "MRDate", "DocketNo", "DocketSuffix", "DocketDate", "DeliveryBillNo", "NoofPkts",
                        "ActualWeight", "MRAmount", "MobNo", "BranchCode"));
            }
        }
        return obj("IsSuccessful", true, "ErrorMessage", "", "DeliveryMRList", pending);
    }

    private JsonElement getMasterList(JsonObject body) {
        JsonObject answer = db.getAsJsonObject("mrMasters").deepCopy();
        answer.addProperty("IsSuccessful", true);
        answer.addProperty("ErrorMessage", "");
        return answer;
    }

    /** A paid MR leaves the pending list; the amount, mode and account are checked first. */
    private JsonElement updateDeliveryMr(JsonObject body) {
        JsonObject mr = find("mrs", "MRNumber", s(body, "MRNumber"));
        JsonObject masters = db.getAsJsonObject("mrMasters");
        JsonObject mode = null;
        for (JsonObject m : rows(masters.getAsJsonArray("PaymentModeList"))) {
            if (s(m, "PaymentModeId").equals(s(body, "PaymentModeID"))) {
                mode = m;
            }
        }
        boolean cash = mode != null && s(mode, "PaymentModeName").equalsIgnoreCase("Cash");
        String account = cash ? s(body, "CashAccountID") : s(body, "BankAccountID");
        boolean accountKnown = false;
        for (JsonObject a : rows(masters.getAsJsonArray(cash ? "CashAccountList" : "BankAccountList"))) {
            accountKnown |= s(a, cash ? "CashAccountId" : "BankAccountId").equals(account);
        }
        String problem = mr == null ? "MR " + s(body, "MRNumber") + " not found."
                : b(mr, "Paid") ? "MR " + s(mr, "MRNumber") + " is already paid."
                : !s(mr, "BranchCode").equalsIgnoreCase(s(body, "BranchCode")) ? "MR " + s(mr, "MRNumber") + " belongs to " + s(mr, "BranchCode") + "."
                : d(body, "TotalCollectedAmount") < d(mr, "MRAmount") ? "The collected amount " + s(body, "TotalCollectedAmount") + " is less than the MR amount " + s(mr, "MRAmount") + "."
                : mode == null ? "Unknown payment mode " + s(body, "PaymentModeID") + "."
                : !accountKnown ? "Unknown account " + account + "."
                : !cash && s(body, "ChequeNumber").isEmpty() ? "The cheque number is missing."
                : null;
        if (problem != null) {
            return obj("IsSuccessful", false, "ErrorMessage", problem, "TenantId", (int) d(body, "TenantId"));
        }
        mr.addProperty("Paid", true);
        mr.add("Payment", pick(body, "TotalCollectedAmount", "PaymentModeID", "CashAccountID", "BankAccountID", "ChequeNumber", "ChequeDate",
                "Chequereceivedfrom", "ChequereceivedBranch", "UserId"));
        return obj("IsSuccessful", true, "ErrorMessage", "MR " + s(mr, "MRNumber") + " updated: " + s(body, "TotalCollectedAmount") + " collected.",
                "TenantId", (int) d(body, "TenantId"));
    }

    private String city(String location) {
        JsonObject l = find("locations", "LocationCode", location);
        return l == null ? location : s(l, "City");
    }

    /** A docket as the tracking screens show it: status, route, parties, packages and POD. */
    private JsonObject tracked(JsonObject d, String type) {
        JsonObject here = find("locations", "LocationCode", s(d, "Location"));
        String pod = "";
        for (JsonObject image : rows("images")) {
            if (s(image, "DocketNo").equals(s(d, "DocketNo")) && s(image, "ImageType").equals("POD")) {
                pod = fileUrl(s(image, "File"));
            }
        }
        Calendar edd = Calendar.getInstance();
        Date booked = date(s(d, "DocketDate"));
        edd.setTime(booked == null ? new Date() : booked);
        edd.add(Calendar.DAY_OF_YEAR, 3);
        return obj("DocketNo", s(d, "DocketNo"), "DocketDate", s(d, "DocketDate"), "CustRefNo", s(d, "CustRefNo"),
                "Consignor", s(d, "ConsignorName"), "Consignee", s(d, "ConsigneeName"), "From", city(s(d, "Origin")), "To", city(s(d, "Destination")),
                "DocketStatus", s(d, "Status"), "Deliver", b(d, "Delivered") ? "Y" : "N", "ActualDeliveryDate", s(d, "DeliveryDate"),
                "EstimatedDeliveryDate", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(edd.getTime()),
                "NoOfPackages", (int) d(d, "NoOfPackages"), "ActualWeight", d(d, "ActualWeight"), "FreightAmount", d(d, "FreightAmount"),
                "ItemName", s(d, "ItemDescription"), "Latitude", s(here, "Latitude"), "Longitude", s(here, "Longitude"),
                "LspId", s(tenant(), "TenantId"), "LspName", s(tenant(), "TenantName"), "LspLogoUrl", fileUrl("logo-" + s(tenant(), "TenantId") + ".png"),
                "IsNotificationEnable", false, "NotifyBasedOn", "", "NotifyVia", "", "PODUrl", pod, "TrackingType", type,
                "SearchByUser", "", "SearchDate", now("dd MMM yyyy HH:mm"));
    }

    private JsonElement trackDocketByCnote(JsonObject body) {
        JsonObject d = docket(s(body, "DocketNo"), "");
        JsonArray found = new JsonArray();
        if (d != null) {
            found.add(tracked(d, "Docket"));
        }
        return obj("isSuccess", d != null, "message", d == null ? "No docket found with the number " + s(body, "DocketNo") + "." : "",
                "ListTrackDocketByCnoteResponse", found);
    }

    private JsonElement trackDocketByCust(JsonObject body) {
        JsonArray found = new JsonArray();
        for (JsonObject d : rows("dockets")) {
            if (!s(body, "DocketNo").isEmpty() && s(d, "CustRefNo").equalsIgnoreCase(s(body, "DocketNo"))) {
                found.add(tracked(d, "Customer reference"));
            }
        }
        return obj("isSuccess", found.size() > 0, "message", found.size() > 0 ? "" : "No docket found with the customer reference " + s(body, "DocketNo") + ".",
                "ListTrackDocketByCustResponse", found);
    }

    private JsonElement trackDocketByVehicle(JsonObject body) {
        String vehicle = s(body, "DocketNo").replace(" ", "");
        JsonArray found = new JsonArray();
        for (JsonObject t : rows("thcs")) {
            if (!vehicle.isEmpty() && s(t, "VehicleNo").equalsIgnoreCase(vehicle)) {
                JsonObject v = find("vehicles", "VehNo", vehicle);
                JsonObject at = find("locations", "LocationCode", s(t, "Status").equals("In Transit") ? s(t, "FromLocation") : s(t, "ToLocation"));
                found.add(obj("VehicleNo", s(t, "VehicleNo"), "VehicleId", s(t, "VehicleNo"), "VehicleType", s(v, "VehicleType"), "THCNo", s(t, "ThcNo"),
                        "THCDate", s(t, "ThcDate"), "RouteName", s(t, "Route"), "RouteCatagory", "Line haul", "Status", s(t, "Status"),
                        "LastDepartureTime", s(t, "ThcDate"), "Latitude", s(at, "Latitude"), "Longitude", s(at, "Longitude"),
                        "VendorName", s(t, "VendorName"), "VendorFromHDR", s(t, "VendorName"), "FreightAmount", s(t, "FreightAmount"),
                        "LspId", s(tenant(), "TenantId"), "LspName", s(tenant(), "TenantName"), "LspLogoUrl", fileUrl("logo-" + s(tenant(), "TenantId") + ".png"),
                        "IsNotificationEnable", false, "NotifyBasedOn", "", "NotifyVia", "", "SearchByUser", "", "SearchDate", now("dd MMM yyyy HH:mm"),
                        "TrackingType", "Vehicle"));
            }
        }
        return obj("isSuccess", found.size() > 0, "message", found.size() > 0 ? "" : "No trip found for the vehicle " + s(body, "DocketNo") + ".",
                "ListTrackDocketByVehicleResponse", found);
    }

    private JsonElement deliverDocketWithoutDrs(JsonObject body) {
        return deliver(body);
    }

    private JsonElement updateDeliveryImagesWithoutDrs(JsonObject body) {
        return deliveryImage(body);
    }

    // ---- ControlTowerService.svc: login, run sheet, delivery, GPS, bills, e-mail -------------

    /** Checks the decrypted user, password and tenant; answers the profile, modules, rules, reasons. */
    private JsonElement authenticateDriver(JsonObject body) throws Exception {
        boolean encrypted = b(body, "IsEncrypted");
        String userId = encrypted ? decrypt(s(body, "UserId")) : s(body, "UserId");
        String password = encrypted ? decrypt(s(body, "Password")) : s(body, "Password");
        String tenantId = encrypted ? decrypt(s(body, "TenantId")) : s(body, "TenantId");
        JsonObject user = find("users", "UserId", userId);
        if (!tenantId.equals(s(tenant(), "TenantId"))) {
            return obj("IsSuccessful", false, "ErrorMessage", "This device is not registered with a known company.");
        }
        if (user == null || !s(user, "Password").equals(password)) {
            return obj("IsSuccessful", false, "ErrorMessage", "The user id or password is incorrect.");
        }
        user.add("LastLogin", obj("DeviceId", s(body, "DeviceId"), "AppVersion", s(body, "bbAppVersion"), "FCMTokenId", s(body, "FCMTokenId"), "At", now(STAMP)));
        String location = s(user, "LocationCode");
        // A user's own "Rules" (name -> on or off) override the module's, e.g. BikerTracking for a rider.
        JsonObject own = user.has("Rules") ? user.getAsJsonObject("Rules") : new JsonObject();
        JsonArray modules = new JsonArray();
        for (JsonObject m : rows("modules")) {
            JsonObject module = pick(m, "AppName", "AppDisplayName", "AppColorCode");
            module.addProperty("AppDescription", s(m, "AppDisplayName"));
            module.addProperty("AppVisibility", "Y");
            module.addProperty("UserId", s(user, "UserId"));
            JsonArray rules = new JsonArray();
            for (JsonElement r : list(m, "Rules")) {
                JsonArray rule = r.getAsJsonArray();
                boolean full = rule.size() == 4;
                String name = rule.get(0).getAsString();
                boolean enable = own.has(name) ? own.get(name).getAsBoolean() : !full || rule.get(1).getAsBoolean();
                rules.add(obj("RuleName", name, "IsEnable", enable,
                        "IsMandatory", full && rule.get(2).getAsBoolean(), "RuleValue", rule.get(rule.size() - 1).getAsString()));
            }
            module.add("Rules", rules);
            modules.add(module);
        }
        JsonObject answer = obj("IsSuccessful", true, "ErrorMessage", "", "UserId", s(user, "UserId"), "UserName", s(user, "UserName"),
                "EmpId", s(user, "EmpId"), "DriverName", s(user, "UserName"), "LoginDate", now(STAMP), "DeviceId", s(body, "DeviceId"),
                "LocationCode", location, "LocationName", locationName(location), "BranchCode", location, "BranchName", locationName(location),
                "DocumentNo", "", "ApplicationDetail", modules, "Rules", new JsonArray());
        for (Map.Entry<String, JsonElement> reasons : db.getAsJsonObject("reasons").entrySet()) {
            answer.add(reasons.getKey(), reasons.getValue().deepCopy());
        }
        return answer;
    }

    private boolean runSheetOf(String drsNo, String userId) {
        JsonObject run = find("runSheets", "DRSNo", drsNo);
        return run != null && s(run, "UserId").equalsIgnoreCase(userId);
    }

    private JsonElement getDrsDocketList(JsonObject body) {
        JsonArray dockets = new JsonArray();
        for (JsonObject d : rows("dockets")) {
            String drs = s(d, "DRSNo");
            if (!drs.isEmpty() && runSheetOf(drs, s(body, "UserId")) && (s(body, "DrsNo").isEmpty() || drs.equalsIgnoreCase(s(body, "DrsNo")))) {
                dockets.add(deliveryDocket(d, dockets.size()));
            }
        }
        return obj("IsSuccessful", true, "ErrorMessage", "", "DocketsList", dockets);
    }

    /** Delivered, Partial Delivered or Undelivered from the status the app sends, or null. */
    private static String deliveryStatus(JsonObject detail) {
        String sent = !s(detail, "StatusCode").isEmpty() ? s(detail, "StatusCode") : !s(detail, "DeliveryType").isEmpty() ? s(detail, "DeliveryType") : s(detail, "EventCode");
        String t = sent.toLowerCase(Locale.US);
        return t.contains("undeliver") || t.contains("unsuccess") || t.contains("fail") || t.equals("u") || t.equals("f") ? "Undelivered"
                : t.contains("partial") || t.equals("p") ? "Partial Delivered"
                : t.contains("deliver") || t.contains("success") || t.equals("d") || t.equals("s") ? "Delivered"
                : null;
    }

    /**
     * The delivery statuses of a batch: all are checked before any is applied. A docket on a run
     * sheet must be on the sender's; one without must be at the sender's location. A delivered
     * or failed docket leaves the run sheet. The same status sent again by the same user is taken.
     */
    private JsonElement deliver(JsonObject body) {
        JsonObject user = find("users", "UserId", s(body, "UserId"));
        List<JsonObject> details = rows(list(body, "details"));
        if (user == null || details.isEmpty()) {
            return obj("IsSuccessful", false, "ErrorMessage", user == null ? "Unknown user " + s(body, "UserId") + "." : "No dockets were sent.");
        }
        String location = s(body, "LocationCode").isEmpty() ? s(user, "LocationCode") : s(body, "LocationCode");
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject detail : details) {
            String number = s(detail, "DocketNo");
            JsonObject d = docket(number, s(detail, "DocketSuffix"));
            String status = deliveryStatus(detail);
            boolean again = d != null && status != null && status.equals(s(d, "DeliveryStatus")) && s(d, "DeliveryUpdatedBy").equalsIgnoreCase(s(user, "UserId"));
            String problem = d == null ? "Docket " + number + " not found."
                    : status == null ? "Unknown delivery status for docket " + number + "."
                    : again ? null
                    : !s(detail, "DRSNo").isEmpty() ? (!s(d, "DRSNo").equalsIgnoreCase(s(detail, "DRSNo")) || !runSheetOf(s(d, "DRSNo"), s(user, "UserId"))
                            ? "Docket " + number + " is not on run sheet " + s(detail, "DRSNo") + " of " + s(user, "UserId") + "." : null)
                    : notDeliverableHere(d, number, location);
            if (problem != null) {
                return obj("IsSuccessful", false, "ErrorMessage", problem);
            }
            if (!again) {
                fresh.add(detail);
            }
        }
        for (JsonObject detail : fresh) {
            JsonObject d = docket(s(detail, "DocketNo"), s(detail, "DocketSuffix"));
            String status = deliveryStatus(detail);
            boolean delivered = !status.equals("Undelivered");
            d.addProperty("Delivered", delivered);
            d.addProperty("DeliveryStatus", status);
            String reason = s(detail, "Reason");
            for (JsonObject r : rows(db.getAsJsonObject("reasons").getAsJsonArray("NDRReasons"))) {
                reason = s(r, "CodeId").equals(s(detail, "Reason")) ? s(r, "CodeDesc") : reason;
            }
            d.addProperty("Status", delivered ? status : "Undelivered: " + reason);
            d.addProperty("DeliveryUpdatedBy", s(user, "UserId"));
            d.addProperty("LastDRSNo", s(d, "DRSNo"));
            d.addProperty("DRSNo", "");
            d.addProperty("DeliveryDate", s(detail, "DeliveryDate").isEmpty() ? now("dd MMM yyyy HH:mm") : s(detail, "DeliveryDate"));
            d.addProperty("DeliveredTo", s(detail, "PersonName"));
            d.add("Delivery", detail.deepCopy());
        }
        return obj("IsSuccessful", true, "ErrorMessage", "");
    }

    private JsonElement updateDeliveryStatusV2(JsonObject body) {
        return deliver(body);
    }

    /** An image of a docket whose delivery status has arrived (signature, POD, KYC, POA). */
    private JsonElement deliveryImage(JsonObject body) {
        JsonObject d = docket(s(body, "DocketNo"), s(body, "DocketSuffix"));
        JsonObject user = find("users", "UserId", s(body, "UserId"));
        String problem = d == null ? "Docket " + s(body, "DocketNo") + " not found."
                : s(d, "DeliveryUpdatedBy").isEmpty() ? "The delivery of docket " + s(body, "DocketNo") + " has not been received yet."
                : null;
        String file = problem == null ? store(s(body, "Image"), s(body, "ImageExtension"), s(body, "ImageType").toLowerCase(Locale.US) + "-" + s(d, "DocketNo")) : null;
        if (problem == null && file == null) {
            problem = "The image of docket " + s(body, "DocketNo") + " is empty or not Base64.";
        }
        if (problem != null) {
            return obj("IsSuccessful", false, "ErrorMessage", problem);
        }
        table0("images").add(obj("PODId", String.valueOf(next("imageId")), "DocketNo", s(d, "DocketNo"), "DocketSuffix", s(d, "DocketSuffix"),
                "ImageType", s(body, "ImageType"), "File", file, "UploadDate", now("dd MMM yyyy HH:mm"), "User", s(body, "UserId"),
                "Location", s(user, "LocationCode"), "DRSNo", s(body, "DRSNo")));
        return obj("IsSuccessful", true, "ErrorMessage", "");
    }

    private JsonElement updateDeliveryImages(JsonObject body) {
        return deliveryImage(body);
    }

    private JsonElement updateDriverGeocodesBulk(JsonObject body) {
        List<JsonObject> points = rows(list(body, "Details"));
        for (JsonObject p : points) {
            if (Math.abs(d(p, "Latitude")) > 90 || Math.abs(d(p, "Longitude")) > 180 || s(p, "Latitude").isEmpty() || s(p, "Longitude").isEmpty()) {
                return obj("IsSuccessful", false, "ErrorMessage", "Invalid position " + s(p, "Latitude") + ", " + s(p, "Longitude") + ".");
            }
        }
        for (JsonObject p : points) {
            table0("geocodes").add(p.deepCopy());
        }
        return obj("IsSuccessful", !points.isEmpty(), "ErrorMessage", points.isEmpty() ? "No positions were sent." : "");
    }

    private boolean inRange(String day, JsonObject body) {
        Date d = date(day);
        Date from = date(s(body, "FromDate"));
        Date to = date(s(body, "ToDate"));
        return d == null || (from == null || !d.before(from)) && (to == null || !d.after(to));
    }

    /** Bills not yet submitted at the branch, in the date range; cover pages too when asked. */
    private JsonElement getCoverPageBillNo(JsonObject body) {
        JsonArray numbers = new JsonArray();
        boolean coverPages = b(body, "HavingCoverPageBills");
        if (coverPages) {
            for (JsonObject cp : rows("coverPages")) {
                if (!b(cp, "Submitted") && s(cp, "BranchCode").equalsIgnoreCase(s(body, "BranchCode")) && inRange(s(cp, "CoverPageDate"), body)) {
                    numbers.add(s(cp, "CoverPageNo"));
                }
            }
        }
        for (JsonObject bill : rows("bills")) {
            if (!b(bill, "Submitted") && (!coverPages || s(bill, "CoverPage").isEmpty())
                    && s(bill, "BranchCode").equalsIgnoreCase(s(body, "BranchCode")) && inRange(s(bill, "BillDate"), body)) {
                numbers.add(s(bill, "BillNumber"));
            }
        }
        return obj("IsSuccess", true, "Message", "", "CoverPageBillList", numbers);
    }

    private JsonObject billInformation(JsonObject bill) {
        return obj("BillNumber", s(bill, "BillNumber"), "Customer", s(bill, "Customer"), "BillAmount", d(bill, "BillAmount"),
                "BillDate", s(bill, "BillDate"), "BillDueDate", s(bill, "BillDueDate"), "IsBillValid", true, "Message", "");
    }

    private JsonElement getBillCoverPageInformation(JsonObject body) {
        String no = s(body, "DocumentNo");
        JsonObject cp = find("coverPages", "CoverPageNo", no);
        JsonObject bill = find("bills", "BillNumber", no);
        JsonObject doc = cp != null ? cp : bill;
        if (doc == null || b(doc, "Submitted")) {
            return obj("IsSuccessful", true, "IsBillValid", false, "Message", doc == null ? "Bill " + no + " not found." : "Bill " + no + " is already submitted.");
        }
        JsonArray bills = new JsonArray();
        double amount = 0;
        for (JsonObject b : rows("bills")) {
            if (b == bill || cp != null && s(b, "CoverPage").equalsIgnoreCase(no)) {
                bills.add(billInformation(b));
                amount += d(b, "BillAmount");
            }
        }
        return obj("IsSuccessful", true, "IsBillValid", true, "Message", "", "CoverPageNo", cp == null ? "" : no, "CoverPageNumber", cp == null ? "" : no,
                "CoverPageDate", s(cp, "CoverPageDate"), "Customer", s(doc, "Customer"), "CountOfBills", String.valueOf(bills.size()),
                "CoverPageAmount", amount, "BillingInformationModels", bills, "BranchCode", s(doc, "BranchCode"), "TenantId", (int) d(body, "TenantId"),
                "UserId", s(body, "UserId"));
    }

    /** The document a bill upload names: its cover page, else its first bill. */
    private JsonObject billDocument(JsonObject body) {
        String no = s(body, "CoverPageNumber");
        if (no.isEmpty() && list(body, "BillingInformationModels").size() > 0) {
            no = s(list(body, "BillingInformationModels").get(0).getAsJsonObject(), "BillNumber");
        }
        JsonObject cp = find("coverPages", "CoverPageNo", no);
        return cp != null ? cp : find("bills", "BillNumber", no);
    }

    private JsonElement submitBillCoverPage(JsonObject body) {
        JsonObject doc = billDocument(body);
        String problem = doc == null ? "Bill not found."
                : b(doc, "Submitted") ? "This bill is already submitted."
                : s(body, "SubmittedTo").isEmpty() ? "Whom the bill was submitted to is missing."
                : date(s(body, "BillSubmissionDate")) == null ? "The submission date '" + s(body, "BillSubmissionDate") + "' is not a date."
                : null;
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem, "CoverPageBillList", new JsonArray());
        }
        String no = doc.has("CoverPageNo") ? s(doc, "CoverPageNo") : s(doc, "BillNumber");
        for (JsonObject b : rows("bills")) {
            if (b == doc || s(b, "CoverPage").equalsIgnoreCase(no)) {
                b.addProperty("Submitted", true);
            }
        }
        doc.addProperty("Submitted", true);
        doc.add("Submission", pick(body, "SubmittedTo", "BillSubmissionDate", "ContactNumber", "UserId", "BranchCode", "Latitude", "Longitude"));
        return obj("IsSuccess", true, "Message", no + " submitted to " + s(body, "SubmittedTo") + ".", "CoverPageBillList", new JsonArray());
    }

    private JsonElement submitBillCoverPageImage(JsonObject body) {
        JsonObject doc = billDocument(body);
        String file = doc != null && b(doc, "Submitted") ? store(s(body, "Image"), s(body, "ImageExtension"), "bill") : null;
        JsonObject answer = pick(body, "ID", "TenantId", "CoverPageNumber", "DocumentType", "ImageType", "UserId");
        answer.addProperty("IsSuccess", file != null);
        answer.addProperty("Message", doc == null ? "Bill " + s(body, "CoverPageNumber") + " not found."
                : !b(doc, "Submitted") ? "Bill " + s(body, "CoverPageNumber") + " is not submitted yet." : file == null ? "The image is empty or not Base64." : "");
        if (file != null) {
            table0("images").add(obj("DocumentNo", s(body, "CoverPageNumber"), "ImageType", s(body, "ImageType"), "File", file,
                    "UploadDate", now("dd MMM yyyy HH:mm"), "User", s(body, "UserId")));
        }
        return answer;
    }

    private JsonElement shareDocketByMail(JsonObject body) {
        JsonObject d = docket(s(body, "DocketNo"), "");
        List<String> to = new ArrayList<>();
        for (String address : s(body, "Email").split("[,;\\s]+")) {
            if (!address.isEmpty()) {
                if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return obj("IsSuccess", false, "Message", "'" + address + "' is not a valid e-mail address.");
                }
                to.add(address);
            }
        }
        if (d == null || to.isEmpty()) {
            return obj("IsSuccess", false, "Message", d == null ? "Docket " + s(body, "DocketNo") + " not found." : "No e-mail address was given.");
        }
        table0("mails").add(obj("DocketNo", s(d, "DocketNo"), "To", to, "By", s(body, "Userid"), "At", now(STAMP),
                "Subject", "Docket " + s(d, "DocketNo") + ": " + s(d, "Status"),
                "Body", s(d, "ConsignorName") + " to " + s(d, "ConsigneeName") + ", " + s(d, "NoOfPackages") + " packages, " + city(s(d, "Origin")) + " - " + city(s(d, "Destination"))));
        return obj("IsSuccess", true, "Message", "Docket " + s(d, "DocketNo") + " was sent to " + to.size() + " address(es).");
    }

    // ---- NotificationAndroidService.svc: push token, stories, bookmarks, feedback ------------

    private JsonElement updateFcmToken(JsonObject body) {
        JsonObject user = find("users", "UserId", s(body, "UserId"));
        if (user == null || s(body, "FcmTokenId").isEmpty()) {
            return obj("IsSuccess", false, "Message", user == null ? "Unknown user " + s(body, "UserId") + "." : "No token was sent.");
        }
        user.add("Fcm", pick(body, "FcmTokenId", "DeviceId", "AppId"));
        return obj("IsSuccess", true, "Message", "");
    }

    private boolean bookmarked(String userId, String messageId) {
        for (JsonObject m : rows("bookmarks")) {
            if (s(m, "UserId").equalsIgnoreCase(userId) && s(m, "MessageId").equals(messageId)) {
                return true;
            }
        }
        return false;
    }

    /** The stories a user may see (public ones and those sent to him), as StoryListModel. */
    private List<JsonObject> stories(String userId) {
        List<JsonObject> stories = new ArrayList<>();
        for (JsonObject st : rows("stories")) {
            if (s(st, "UserId").isEmpty() || s(st, "UserId").equalsIgnoreCase(userId)) {
                JsonObject o = pick(st, "MessageId", "Header", "Subtitle", "Body", "Category", "StoryCategoryId", "Sender", "SenderLocation",
                        "SourceLocationCode", "SourceDate", "UserId");
                String id = s(st, "MessageId");
                o.addProperty("SourceLocationName", locationName(s(st, "SourceLocationCode")));
                o.addProperty("ImageURL", fileUrl("story-" + id + ".png"));
                o.addProperty("WebPageURL", fileUrl("story-" + id + ".html"));
                o.addProperty("Attachment", "");
                o.addProperty("TenantId", s(tenant(), "TenantId"));
                o.addProperty("TenantName", s(tenant(), "TenantName"));
                o.addProperty("TenantAlias", s(tenant(), "TenantAlias"));
                o.addProperty("IsPrivate", !s(st, "UserId").isEmpty());
                o.addProperty("IsBookmarked", bookmarked(userId, id));
                o.addProperty("IsRead", false);
                o.addProperty("IsSelected", false);
                o.addProperty("IsSelectedForSaved", false);
                o.addProperty("IsSelectedForSender", false);
                stories.add(o);
            }
        }
        return stories;
    }

    private JsonElement storyList(JsonObject body, List<JsonObject> stories) {
        if (find("users", "UserId", s(body, "UserId")) == null) {
            return obj("IsSuccess", false, "Message", "Unknown user " + s(body, "UserId") + ".", "List", new JsonArray());
        }
        return obj("IsSuccess", true, "Message", stories.isEmpty() ? "No stories found." : "", "List", gson.toJsonTree(stories));
    }

    private JsonElement getNotificationList(JsonObject body) {
        return storyList(body, stories(s(body, "UserId")));
    }

    private JsonElement getNotificationListByCriteria(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : stories(s(body, "UserId"))) {
            Date day = date(s(st, "SourceDate"));
            Date from = date(s(body, "DateFrom"));
            Date to = date(s(body, "DateTo"));
            if (day == null || (from == null || !day.before(from)) && (to == null || !day.after(to))) {
                found.add(st);
            }
        }
        return storyList(body, found);
    }

    /** Bookmarks or unbookmarks a story for the user; IsBookmarked is the state wanted. */
    private JsonElement notificationBookmarked(JsonObject body) {
        String userId = s(body, "UserId");
        String id = s(body, "MessageId");
        if (find("users", "UserId", userId) == null || find("stories", "MessageId", id) == null) {
            return obj("IsSuccess", false, "Message", find("stories", "MessageId", id) == null ? "Story " + id + " not found." : "Unknown user " + userId + ".");
        }
        boolean wanted = s(body, "IsBookmarked").isEmpty() ? !bookmarked(userId, id) : b(body, "IsBookmarked");
        JsonArray marks = table0("bookmarks");
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (s(m, "UserId").equalsIgnoreCase(userId) && s(m, "MessageId").equals(id)) {
                marks.remove(i);
            }
        }
        if (wanted) {
            marks.add(obj("UserId", userId, "MessageId", id));
        }
        return obj("IsSuccess", true, "Message", wanted ? "Story bookmarked." : "Bookmark removed.", "UserId", userId);
    }

    /** The user's bookmarked stories, filtered by location, category and dates, ten a page. */
    private JsonElement getSavedStoryList(JsonObject body) {
        List<String> locations = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (JsonElement e : list(body, "LocationList")) {
            locations.add(e.getAsString().toLowerCase(Locale.US));
        }
        for (JsonElement e : list(body, "CategoryList")) {
            categories.add(e.getAsString().toLowerCase(Locale.US));
        }
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject st : stories(s(body, "UserId"))) {
            // The range is of days: a story counts on the day it was sent.
            Date sent = date(s(st, "SourceDate"));
            if (b(st, "IsBookmarked") && inRange(sent == null ? "" : new SimpleDateFormat("dd MMM yyyy", Locale.US).format(sent), body)
                    && (locations.isEmpty() || locations.contains(s(st, "SourceLocationCode").toLowerCase(Locale.US)) || locations.contains(s(st, "SourceLocationName").toLowerCase(Locale.US)))
                    && (categories.isEmpty() || categories.contains(s(st, "Category").toLowerCase(Locale.US)) || categories.contains(s(st, "StoryCategoryId")))) {
                saved.add(st);
            }
        }
        int page = Math.max(1, (int) d(body, "CurrentPage"));
        return storyList(body, saved.subList(Math.min(saved.size(), (page - 1) * 10), Math.min(saved.size(), page * 10)));
    }

    private JsonElement applicationFeedback(JsonObject body) {
        if (s(body, "Feedback").isEmpty()) {
            return obj("IsSuccess", false, "Message", "The feedback is empty.");
        }
        table0("feedback").add(pick(body, "UserId", "UserName", "EmailId", "Feedback", "AppId", "AppVersion", "DeviceId"));
        return obj("IsSuccess", true, "Message", "Thank you for your feedback.");
    }

    // ---- OperationService.svc: booking -------------------------------------------------------

    /** A booking master list, only rows changed since the app's last fetch. */
    private JsonElement masters(JsonObject body, String table, String listKey, boolean byLocation, String... fields) {
        String since = s(body, "LastFetchedDateTime").isEmpty() ? s(body, "LastSyncDate") : s(body, "LastFetchedDateTime");
        JsonArray out = new JsonArray();
        for (JsonObject row : changedSince(rows(table), since)) {
            if (!byLocation || list(row, "Locations").contains(new JsonPrimitive(s(body, "Location").toUpperCase(Locale.US)))) {
                JsonObject o = pick(row, fields);
                if (!listKey.equals("PayBasisList") && !listKey.equals("VehicleList")) {
                    o.addProperty("ActiveFlag", "Y");
                }
                out.add(o);
            }
        }
        boolean none = byLocation && out.size() == 0;
        return obj("IsSuccess", !none, "Message", "", "ErrorMessage", none ? "Customer Not Found" : "", "LastUpdatedDate", now(STAMP),
                "LastUpdatedDateTime", now(STAMP), listKey, out);
    }

    /** The next docket number no docket has yet. */
    private String freeDocketNo() {
        String no;
        do {
            no = String.valueOf(next("docketNo"));
        } while (docket(no, "") != null);
        return no;
    }

    private JsonElement fetchDocketNo(JsonObject body) {
        JsonObject location = find("locations", "LocationCode", s(body, "Location"));
        if (location == null) {
            return obj("IsSuccess", false, "ErrorMessage", "Unknown location " + s(body, "Location") + ".", "DockNo", "");
        }
        return obj("IsSuccess", true, "ErrorMessage", "", "DockNo", freeDocketNo());
    }

    private JsonElement validateDocketNoDdr(JsonObject body) {
        String no = s(body, "DocketNo");
        String problem = no.isEmpty() ? "Enter a docket number." : docket(no, "") != null ? "Docket number " + no + " is already used." : null;
        return obj("IsSuccess", problem == null, "Message", problem == null ? "Docket number " + no + " is free." : problem);
    }

    /** A booked docket gets its number (the one given, else a new one) and then tracks. */
    private JsonElement insertDocketNew(JsonObject body) {
        String given = s(body, "DockNo");
        String origin = s(body, "Origin");
        String destination = s(body, "Destination");
        JsonObject consignor = find("customers", "CustomerCode", s(body, "ConsignorCode"));
        JsonObject consignee = find("customers", "CustomerCode", s(body, "ConsigneeCode"));
        String consignorName = s(body, "ConsignorName").isEmpty() ? s(consignor, "CustomerName") : s(body, "ConsignorName");
        String consigneeName = s(body, "ConsigneeName").isEmpty() ? s(consignee, "CustomerName") : s(body, "ConsigneeName");
        String problem = !given.isEmpty() && docket(given, "") != null ? "Docket number " + given + " is already used."
                : find("locations", "LocationCode", origin) == null ? "Unknown origin " + origin + "."
                : origin.equalsIgnoreCase("HQTR") ? "Dockets can't be booked at HQTR."
                : find("locations", "LocationCode", destination) == null ? "Unknown destination '" + destination + "'."
                : d(body, "PkgsNo") < 1 ? "The number of packages is missing."
                : d(body, "ActualWeight") < 0 || d(body, "ChargedWeight") < 0 ? "A weight is negative."
                : consignorName.isEmpty() ? "The consignor is missing."
                : consigneeName.isEmpty() ? "The consignee is missing."
                : find("users", "UserId", s(body, "EntryBy")) == null ? "Unknown user " + s(body, "EntryBy") + "."
                : null;
        if (problem != null) {
            return obj("IsSuccess", false, "ErrorMessage", problem, "DockNo", "");
        }
        String no = given.isEmpty() ? freeDocketNo() : given;
        JsonObject d = obj("DocketNo", no, "DocketSuffix", ".", "DocketDate", now("dd MMM yyyy"), "Origin", origin.toUpperCase(Locale.US),
                "Destination", destination.toUpperCase(Locale.US), "ConsignorName", consignorName, "ConsigneeName", consigneeName,
                "NoOfPackages", (int) d(body, "PkgsNo"), "ActualWeight", d(body, "ActualWeight"), "ChargedWeight", d(body, "ChargedWeight"),
                "PayBase", s(body, "Paybas"), "CODFlag", false, "CODAmount", 0, "Status", "Booked at " + locationName(origin),
                "Location", origin.toUpperCase(Locale.US), "BookedBy", s(body, "EntryBy"), "FreightAmount", 0);
        d.add("Booking", pick(body, "ConsignorCode", "ConsigneeCode", "PartyCode", "ConsignorEmail", "ConsigneeEmail", "ConsignorContactNo",
                "ConsigneeContactNo", "FromCity", "ToCity", "Product", "ServiceType", "TransportMode", "VehicleNumber", "Pincode", "DocketInvoiceDetails"));
        for (String image : new String[]{"", "1", "2"}) {
            if (!s(body, "Image" + image).isEmpty()) {
                String file = store(s(body, "Image" + image), s(body, "ImageExtension" + image), "pob-" + no);
                table0("images").add(obj("DocketNo", no, "DocketSuffix", ".", "ImageType", "POB", "File", file, "UploadDate", now("dd MMM yyyy HH:mm"),
                        "User", s(body, "EntryBy"), "Location", origin));
            }
        }
        table0("dockets").add(d);
        return obj("IsSuccess", true, "ErrorMessage", "", "DockNo", no);
    }

    // ---- OperationService.svc: THC update, vehicle arrival ----------------------------------

    /** Why a docket can't take its THC update at the branch, or null. */
    private String notOnThcTo(JsonObject d, String number, String branch) {
        JsonObject thc = d == null ? null : find("thcs", "ThcNo", s(d, "THCNo"));
        return d == null ? "Docket " + number + " not found."
                : thc == null || s(thc, "Status").equals("Stock Updated") ? "Docket " + number + " is on no incoming THC."
                : !s(thc, "ToLocation").equalsIgnoreCase(branch) ? "Docket " + number + " is bound for " + locationName(s(thc, "ToLocation")) + "."
                : null;
    }

    private JsonElement validateDocketForThcUpdate(JsonObject body) {
        String number = s(body, "DocketNo");
        JsonObject d = docket(number, s(body, "Docketsf"));
        String problem = notOnThcTo(d, number, s(body, "BranchCode"));
        if (problem == null && b(d, "ThcUpdated")) {
            problem = "Docket " + number + " is already updated.";
        }
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem);
        }
        return obj("IsSuccess", true, "Message", "", "THCNo", s(d, "THCNo"), "DRSNo", "", "DockNo", s(d, "DocketNo"), "Docketsf", s(d, "DocketSuffix"),
                "DockDate", s(d, "DocketDate"), "Origin", s(d, "Origin"), "Destination", s(d, "Destination"), "Godown", "",
                "NoOfPackages", s(d, "NoOfPackages"), "PackagesArrived", s(d, "NoOfPackages"), "CODAmount", (int) d(d, "CODAmount"),
                "CODFlag", b(d, "CODFlag"), "ConsignorName", s(d, "ConsignorName"), "ConsigneeName", s(d, "ConsigneeName"),
                "Address", s(d, "ConsigneeAddress"), "MobileNo", s(d, "ConsigneeMobileNo"), "Latitude", s(d, "ConsigneeLatitude"),
                "Longitude", s(d, "ConsigneeLongitude"));
    }

    private boolean masterKnown(String list, String code) {
        for (JsonObject row : rows(db.getAsJsonObject("thcMasters").getAsJsonArray(list))) {
            if (s(row, "Code").equalsIgnoreCase(code)) {
                return true;
            }
        }
        return code.isEmpty();
    }

    /** THC updates of single dockets: each arrives at the branch with its godown and condition. */
    private JsonElement thcStockUpdate(JsonObject body) {
        String branch = s(body, "BranchCode");
        List<JsonObject> updates = rows(list(body, "List"));
        for (JsonObject u : updates) {
            String number = s(u, "DocketNo");
            JsonObject d = docket(number, s(u, "Docketsf"));
            String problem = notOnThcTo(d, number, branch);
            if (problem == null && !s(d, "THCNo").equalsIgnoreCase(s(u, "THCNo")) && !s(u, "THCNo").isEmpty()) {
                problem = "Docket " + number + " is not on THC " + s(u, "THCNo") + ".";
            } else if (problem == null && (!masterKnown("GetDeliveryTypeList", s(u, "DeliveryType")) || !masterKnown("GetDeliveryProcessList", s(u, "DeliveryProcess"))
                    || !masterKnown("GetGodownList", s(u, "Godown")) || !masterKnown("GetArrivalConditionList", s(u, "ArrivalCondition"))
                    || !masterKnown("GetDeliveryTypeReasonList", s(u, "DeliveryTypeReason")))) {
                problem = "Docket " + number + ": unknown delivery type, process, reason, godown or arrival condition.";
            }
            if (problem != null) {
                return obj("IsSuccess", false, "Message", problem, "List", new JsonArray(), "LastUpdatedDate", now(STAMP));
            }
        }
        for (JsonObject u : updates) {
            JsonObject d = docket(s(u, "DocketNo"), s(u, "Docketsf"));
            d.addProperty("ThcUpdated", true);
            d.addProperty("Location", branch.toUpperCase(Locale.US));
            d.addProperty("Status", "Arrived at " + locationName(branch));
            JsonObject update = pick(u, "THCNo", "DeliveryDateTime", "DeliveryType", "DeliveryProcess", "DeliveryTypeReason", "Godown", "ArrivalCondition", "ReceiverName", "UserId");
            for (String image : new String[]{"ScanImage", "SignImage"}) {
                if (!s(u, image).isEmpty()) {
                    update.addProperty(image, store(s(u, image), s(u, image + "Extension"), "thc-" + s(d, "DocketNo")));
                }
            }
            d.add("ThcUpdate", update);
        }
        return obj("IsSuccess", !updates.isEmpty(), "Message", updates.isEmpty() ? "No dockets were sent." : updates.size() + " docket(s) updated.",
                "List", new JsonArray(), "LastUpdatedDate", now(STAMP));
    }

    private JsonElement thcMasters(JsonObject body, String method) {
        JsonArray out = new JsonArray();
        for (JsonObject row : changedSince(rows(db.getAsJsonObject("thcMasters").getAsJsonArray(method)), s(body, "LastUpdatedDate"))) {
            if (s(row, "Location").isEmpty() || s(row, "Location").equalsIgnoreCase(s(body, "BranchCode"))) {
                out.add(obj("Code", s(row, "Code"), "Name", s(row, "Name"), "IsActiveFlag", true));
            }
        }
        return obj("IsSuccess", true, "Message", "", "LastUpdatedDate", now(STAMP), "List", out);
    }

    private JsonElement getDeliveryTypeReasonList(JsonObject body) {
        JsonArray out = new JsonArray();
        JsonObject masters = db.getAsJsonObject("thcMasters");
        for (JsonObject row : changedSince(rows(masters.getAsJsonArray("GetDeliveryTypeReasonList")), s(body, "LastUpdatedDate"))) {
            String type = "";
            for (JsonObject t : rows(masters.getAsJsonArray("GetDeliveryTypeList"))) {
                type = s(t, "Code").equals(s(row, "DeliveryTypeId")) ? s(t, "Name") : type;
            }
            out.add(obj("Code", s(row, "Code"), "Name", s(row, "Name"), "DeliveryTypeId", s(row, "DeliveryTypeId"), "DeliveryTypeName", type, "IsActiveFlag", true));
        }
        return obj("IsSuccess", true, "Message", "", "LastUpdatedDate", now(STAMP), "List", out);
    }

    private List<JsonObject> docketsOn(String field, String number) {
        List<JsonObject> on = new ArrayList<>();
        for (JsonObject d : rows("dockets")) {
            if (s(d, field).equalsIgnoreCase(number)) {
                on.add(d);
            }
        }
        return on;
    }

    /** THCs on the way to the branch, by vehicle or by one of their dockets. */
    private JsonElement getVehicleArrivalThcList(JsonObject body) {
        String branch = s(body, "BranchCode");
        String vehicle = s(body, "VehicleNo").replace(" ", "");
        JsonObject byDocket = s(body, "DocketNo").isEmpty() ? null : docket(s(body, "DocketNo"), "");
        JsonArray list = new JsonArray();
        for (JsonObject t : rows("thcs")) {
            boolean named = !vehicle.isEmpty() && s(t, "VehicleNo").equalsIgnoreCase(vehicle) || byDocket != null && s(byDocket, "THCNo").equalsIgnoreCase(s(t, "ThcNo"));
            if (named && s(t, "Status").equals("In Transit") && s(t, "ToLocation").equalsIgnoreCase(branch)) {
                list.add(obj("ThcNo", s(t, "ThcNo"), "ThcDate", s(t, "ThcDate"), "ThcDateTime", s(t, "ThcDate"), "ThcDateddmmyyyy", s(t, "ThcDate"),
                        "Vehicle", s(t, "VehicleNo"), "VehicleNo", s(t, "VehicleNo"), "Route", s(t, "Route"), "RouteCode", s(t, "RouteCode"),
                        "PreviousBranch", s(t, "FromLocation"), "NextLocation", s(t, "ToLocation"), "OpenKm", s(t, "OpenKm"), "SealNoOut", s(t, "SealNoOut"),
                        "Status", s(t, "Status"), "EstimateTimeArrival", s(t, "EstimateTimeArrival"), "EstimateTimeArrivalDateTime", s(t, "EstimateTimeArrival"),
                        "ActualTimeDeparture", s(t, "ThcDate"), "AndroidActualArrivalDateTime", now("dd MMM yyyy HH:mm"), "StoppageTimeMins", "0",
                        "BranchCode", branch, "TenantId", (int) d(body, "TenantId"), "IsSuccess", true, "Message", ""));
            }
        }
        String problem = branch.equalsIgnoreCase("HQTR") ? "Vehicle arrival can't be recorded at HQTR."
                : list.size() == 0 ? "No THC is on its way to " + locationName(branch) + " for " + (vehicle.isEmpty() ? "docket " + s(body, "DocketNo") : "vehicle " + vehicle) + "."
                : null;
        return obj("IsSuccess", problem == null, "Message", problem == null ? "" : problem, "THCList", problem == null ? list : new JsonArray());
    }

    private JsonElement getLateArrivalReasonList(JsonObject body) {
        return obj("GetLateArrivalReasonListResult", obj("IsSuccess", true, "Message", "", "ReasonList", table0("lateArrivalReasons").deepCopy()));
    }

    /** Records a THC's arrival: it leaves the arrival list and joins the inward stock list. */
    private JsonElement updateIncomingThc(JsonObject body) {
        String branch = s(body, "BranchCode");
        JsonObject t = find("thcs", "ThcNo", s(body, "ThcNo"));
        boolean sealDiffers = !s(body, "SealNumber").equalsIgnoreCase(s(t, "SealNoOut")) || !s(body, "SealStatus").toLowerCase(Locale.US).matches(".*\\bok\\b.*");
        String problem = branch.equalsIgnoreCase("HQTR") ? "Vehicle arrival can't be recorded at HQTR."
                : t == null ? "THC " + s(body, "ThcNo") + " not found."
                : !s(t, "Status").equals("In Transit") || !s(t, "ToLocation").equalsIgnoreCase(branch) ? "THC " + s(t, "ThcNo") + " is not on its way to " + locationName(branch) + "."
                : s(body, "CloseKM").isEmpty() || d(body, "CloseKM") < d(t, "OpenKm") ? "The closing km " + s(body, "CloseKM") + " is below the opening km " + s(t, "OpenKm") + "."
                : s(body, "SealStatus").isEmpty() ? "The seal status is missing."
                : sealDiffers && s(body, "SealReason").isEmpty() && s(body, "IncomingRemarks").isEmpty() ? "Seal " + s(body, "SealNumber") + " differs from " + s(t, "SealNoOut") + ": give the reason."
                : !s(body, "LateArrivalReason").isEmpty() && find("lateArrivalReasons", "CodeID", s(body, "LateArrivalReason")) == null ? "Unknown late arrival reason " + s(body, "LateArrivalReason") + "."
                : null;
        JsonObject answer = body.deepCopy();
        answer.addProperty("IsSuccess", problem == null);
        answer.addProperty("Message", problem == null ? "Arrival of " + s(t, "ThcNo") + " recorded at " + locationName(branch) + "." : problem);
        if (problem == null) {
            t.addProperty("Status", "Arrived");
            t.add("Arrival", pick(body, "ArrivalDate", "ArrivalTime", "SealNumber", "SealStatus", "SealReason", "IncomingRemarks", "EmployeeCode", "LateArrivalReason", "CloseKM"));
            for (JsonObject d : docketsOn("THCNo", s(t, "ThcNo"))) {
                d.addProperty("Status", "Arrived at " + locationName(branch));
            }
        }
        return answer;
    }

    // ---- OperationService.svc: outward and inward scan, POD ----------------------------------

    /** A docket with its packages' barcodes (the docket number and the package's three digits). */
    private JsonObject scanDocket(JsonObject d, String lsNo, String thcNo) {
        int packages = (int) d(d, "NoOfPackages");
        JsonArray barcodes = new JsonArray();
        for (int i = 1; i <= packages; i++) {
            barcodes.add(obj("DockNo", s(d, "DocketNo"), "DockSf", s(d, "DocketSuffix"), "BCSerialNo", s(d, "DocketNo") + String.format(Locale.US, "%03d", i),
                    "BCScannedDatetime", "", "Origin", s(d, "Origin"), "Destination", s(d, "Destination"), "TcNo", s(d, "TcNo"), "LsNo", lsNo,
                    "UniqueId", i, "ScanningType", "", "IsDocketCheckBoxIsEnable", "true", "IsBarcodeScanned", "false", "IsContinueScanned", "N"));
        }
        return obj("DockNo", s(d, "DocketNo"), "DockSf", s(d, "DocketSuffix"), "DockDate", s(d, "DocketDate"), "Origin", s(d, "Origin"),
                "Destination", s(d, "Destination"), "TcNo", s(d, "TcNo"), "LsNo", lsNo, "ThcNo", thcNo, "DocketBarCodeSeries", barcodes,
                "TotalPackages", packages, "TotalLoadPackages", packages, "TotalScannedPackages", 0, "TotalActualWeight", d(d, "ActualWeight"),
                "TotalCftWeight", d(d, "CftWeight"), "TotalLoadActualWeight", d(d, "ActualWeight"), "TotalLoadCftWeight", d(d, "CftWeight"),
                "IsScanned", "false", "IsDocketUpdate", "false", "IsAllPackageScanned", "false", "position", 0, "IsChecked", "true");
    }

    private int sum(List<JsonObject> dockets, String field) {
        double total = 0;
        for (JsonObject d : dockets) {
            total += d(d, field);
        }
        return (int) Math.round(total);
    }

    private JsonObject pendingSheet(String lsNo, String branch) {
        JsonObject ls = find("loadingSheets", "LsNo", lsNo);
        return ls != null && s(ls, "Status").equals("Pending") && s(ls, "FromLocation").equalsIgnoreCase(branch) ? ls : null;
    }

    private JsonElement getLoadingSheetList(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject ls : rows("loadingSheets")) {
            if (pendingSheet(s(ls, "LsNo"), s(body, "BranchCode")) != null && (s(body, "LsNo").isEmpty() || s(ls, "LsNo").equalsIgnoreCase(s(body, "LsNo")))) {
                List<JsonObject> dockets = docketsOn("LsNo", s(ls, "LsNo"));
                list.add(obj("LsNo", s(ls, "LsNo"), "LsDate", s(ls, "LsDate"), "ToBhCode", s(ls, "ToBhCode"), "Destination", locationName(s(ls, "ToBhCode")),
                        "LastScanBarcode", "", "LastScanDate", "", "IsBcProcess", "Y", "TotalDockets", dockets.size(),
                        "TotalPackages", sum(dockets, "NoOfPackages"), "TotalLoadPackages", sum(dockets, "NoOfPackages"), "IsDocketHeaderChecked", "false", "IsLSParked", "false"));
            }
        }
        return obj("IsSuccess", true, "ErrorMessage", "", "List", list);
    }

    private JsonElement getValidLoadingSheetData(JsonObject body) {
        JsonObject ls = pendingSheet(s(body, "LsNo"), s(body, "BranchCode"));
        if (ls == null) {
            return obj("IsSuccess", false, "ErrorMessage", "Loading sheet " + s(body, "LsNo") + " is not pending at " + locationName(s(body, "BranchCode")) + ".");
        }
        List<JsonObject> dockets = docketsOn("LsNo", s(ls, "LsNo"));
        JsonArray details = new JsonArray();
        for (JsonObject d : dockets) {
            details.add(scanDocket(d, s(ls, "LsNo"), ""));
        }
        return obj("IsSuccess", true, "ErrorMessage", "", "LsNo", s(ls, "LsNo"), "LsDate", s(ls, "LsDate"), "ToBhCode", s(ls, "ToBhCode"), "IsBcProcess", "Y",
                "TotalDockets", dockets.size(), "TotalPackages", sum(dockets, "NoOfPackages"), "TotalActualWeight", sum(dockets, "ActualWeight"),
                "TotalCftWeight", sum(dockets, "CftWeight"), "TotalLoadPackages", sum(dockets, "NoOfPackages"),
                "TotalLoadActualWeight", sum(dockets, "ActualWeight"), "TotalLoadCftWeight", sum(dockets, "CftWeight"), "DocketDetailList", details);
    }

    /** The docket a package barcode belongs to, or null. */
    private JsonObject docketOfBarcode(String barcode) {
        for (JsonObject d : rows("dockets")) {
            String no = s(d, "DocketNo");
            if (barcode.length() == no.length() + 3 && barcode.startsWith(no)) {
                int i = Integer.parseInt("0" + barcode.substring(no.length()).replaceAll("\\D", ""));
                if (i >= 1 && i <= d(d, "NoOfPackages")) {
                    return d;
                }
            }
        }
        return null;
    }

    private JsonElement getExtraBarcodeDetail(JsonObject body) {
        JsonArray found = new JsonArray();
        List<String> unknown = new ArrayList<>();
        for (JsonObject bc : rows(list(body, "List"))) {
            JsonObject d = docketOfBarcode(s(bc, "BCSerialNo"));
            if (d == null) {
                unknown.add(s(bc, "BCSerialNo"));
            } else {
                found.add(obj("BCSerialNo", s(bc, "BCSerialNo"), "DockNo", s(d, "DocketNo"), "DockSf", s(d, "DocketSuffix"), "Origin", s(d, "Origin"),
                        "Destination", s(d, "Destination"), "TotalPackages", (int) d(d, "NoOfPackages"), "IsContinueScanned", "N",
                        "ScannedDatetime", now(STAMP), "TenantId", (int) d(body, "TenantId")));
            }
        }
        return obj("IsSuccess", found.size() > 0, "ErrorMessage", unknown.isEmpty() ? "" : "Unknown barcode(s): " + String.join(", ", unknown) + ".", "List", found);
    }

    /** A manifest for the scanned packages of a loading sheet: a new number, the sheet leaves the list. */
    private JsonElement manifestGeneration(JsonObject body) {
        String branch = s(body, "BhCode");
        JsonObject ls = pendingSheet(s(body, "MfNo"), branch);
        List<JsonObject> sent = rows(list(body, "MfDocketDetailModelList"));
        String problem = ls == null ? "Loading sheet " + s(body, "MfNo") + " is not pending at " + locationName(branch) + "."
                : !s(body, "ToBhCode").isEmpty() && !s(body, "ToBhCode").equalsIgnoreCase(s(ls, "ToBhCode"))
                        && !s(body, "ToBhCode").equalsIgnoreCase(locationName(s(ls, "ToBhCode"))) ? "Loading sheet " + s(ls, "LsNo") + " goes to " + s(ls, "ToBhCode") + ", not " + s(body, "ToBhCode") + "."
                : sent.isEmpty() ? "No dockets were scanned."
                : null;
        int packages = 0;
        for (JsonObject m : sent) {
            JsonObject d = docket(s(m, "DockNo"), "");
            if (problem == null && (d == null || !s(d, "LsNo").equalsIgnoreCase(s(ls, "LsNo")))) {
                problem = "Docket " + s(m, "DockNo") + " is not on loading sheet " + s(ls, "LsNo") + ".";
            }
            for (JsonObject bc : rows(list(m, "ScanBarcodeNoList"))) {
                if (problem == null && docketOfBarcode(s(bc, "BCSerialNo")) != d) {
                    problem = "Barcode " + s(bc, "BCSerialNo") + " is not a package of docket " + s(d, "DocketNo") + ".";
                }
                packages++;
            }
        }
        if (problem != null) {
            return obj("IsSuccess", false, "ErrorMessage", problem);
        }
        String mfNo = "MF/" + branch.toUpperCase(Locale.US) + "/" + String.format(Locale.US, "%04d", next("manifestNo"));
        JsonArray manifested = new JsonArray();
        for (JsonObject m : sent) {
            JsonObject d = docket(s(m, "DockNo"), "");
            d.addProperty("TcNo", mfNo);
            d.addProperty("LoadedPackages", list(m, "ScanBarcodeNoList").size());
            d.addProperty("Status", "Manifested " + mfNo + " at " + locationName(branch) + " for " + locationName(s(ls, "ToBhCode")));
            manifested.add(s(d, "DocketNo"));
        }
        ls.addProperty("Status", "Manifested");
        ls.addProperty("ManifestNo", mfNo);
        table0("manifests").add(obj("MfNo", mfNo, "LsNo", s(ls, "LsNo"), "Date", now(STAMP), "From", branch, "To", s(ls, "ToBhCode"), "Dockets", manifested,
                "Packages", packages, "ExtraScan", s(body, "ExtraScan"), "TotFinalPkg", s(body, "TotFinalPkg")));
        // The app words the success itself around the number it finds here.
        return obj("IsSuccess", true, "ErrorMessage", mfNo);
    }

    /** THCs arrived at the branch and waiting for their stock update. */
    private JsonObject arrivedThc(String thcNo, String branch) {
        JsonObject t = find("thcs", "ThcNo", thcNo);
        return t != null && s(t, "Status").equals("Arrived") && s(t, "ToLocation").equalsIgnoreCase(branch) ? t : null;
    }

    private JsonElement getThcListForStock(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject t : rows("thcs")) {
            if (arrivedThc(s(t, "ThcNo"), s(body, "BranchCode")) != null && (s(body, "THCNo").isEmpty() || s(t, "ThcNo").equalsIgnoreCase(s(body, "THCNo")))) {
                List<JsonObject> dockets = docketsOn("THCNo", s(t, "ThcNo"));
                list.add(obj("ThcNo", s(t, "ThcNo"), "ThcDate", s(t, "ThcDate"), "ToBhCode", s(t, "ToLocation"), "Destination", locationName(s(t, "ToLocation")),
                        "LastScanBarcode", "", "LastScanDate", "", "TotalDockets", dockets.size(), "TotalPackages", sum(dockets, "NoOfPackages"),
                        "TotalLoadPackages", sum(dockets, "NoOfPackages"), "IsDocketHeaderChecked", "false", "IsTHCParked", "false"));
            }
        }
        return obj("IsSuccess", true, "ErrorMessage", "", "List", list);
    }

    private JsonElement getThcDetails(JsonObject body) {
        JsonObject t = arrivedThc(s(body, "ThcNo"), s(body, "BranchCode"));
        if (t == null) {
            return obj("IsSuccess", false, "ErrorMessage", "THC " + s(body, "ThcNo") + " is not waiting for stock update at " + locationName(s(body, "BranchCode")) + ".");
        }
        List<JsonObject> dockets = docketsOn("THCNo", s(t, "ThcNo"));
        JsonArray details = new JsonArray();
        List<String> manifests = new ArrayList<>();
        for (JsonObject d : dockets) {
            details.add(scanDocket(d, "", s(t, "ThcNo")));
            if (!manifests.contains(s(d, "TcNo"))) {
                manifests.add(s(d, "TcNo"));
            }
        }
        return obj("IsSuccess", true, "ErrorMessage", "", "ThcNo", s(t, "ThcNo"), "ThcDate", s(t, "ThcDate"), "ToBhCode", s(t, "ToLocation"), "IsBcProcess", "Y",
                "TotalTCNo", manifests.size(), "TotalDockets", dockets.size(), "TotalPackages", sum(dockets, "NoOfPackages"),
                "TotalActualWeight", (double) sum(dockets, "ActualWeight"), "TotalCftWeight", (double) sum(dockets, "CftWeight"),
                "TotalLoadPackages", sum(dockets, "NoOfPackages"), "TotalLoadActualWeight", (double) sum(dockets, "ActualWeight"),
                "TotalLoadCftWeight", (double) sum(dockets, "CftWeight"), "DocketDetailList", details);
    }

    /** Stock update of an arrived THC: its dockets join the branch's stock, it leaves the list. */
    private JsonElement stockUpdate(JsonObject body) {
        String branch = s(body, "BranchCode");
        List<JsonObject> details = rows(list(body, "ThcStockDetail"));
        String thcNo = details.isEmpty() ? "" : s(details.get(0), "THCno");
        JsonObject t = arrivedThc(thcNo, branch);
        String problem = details.isEmpty() ? "No dockets were sent."
                : t == null ? "THC " + thcNo + " is not waiting for stock update at " + locationName(branch) + "."
                : null;
        for (JsonObject sd : details) {
            JsonObject d = docket(s(sd, "DOCKET"), s(sd, "DOCKETSF"));
            if (problem == null && (d == null || !s(d, "THCNo").equalsIgnoreCase(thcNo))) {
                problem = "Docket " + s(sd, "DOCKET") + " is not on THC " + thcNo + ".";
            } else if (problem == null && d(sd, "PKGSARRIVED") > d(sd, "PKGSTOBEARRIVED")) {
                problem = "Docket " + s(sd, "DOCKET") + ": more packages arrived than were sent.";
            } else if (problem == null && (!masterKnown("GetGodownList", s(sd, "GODOWN")) || !masterKnown("GetArrivalConditionList", s(sd, "ARRVCOND")))) {
                problem = "Docket " + s(sd, "DOCKET") + ": unknown godown or arrival condition.";
            }
        }
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem);
        }
        int packages = 0;
        for (JsonObject sd : details) {
            JsonObject d = docket(s(sd, "DOCKET"), s(sd, "DOCKETSF"));
            d.addProperty("Location", branch.toUpperCase(Locale.US));
            d.addProperty("ArrivedPackages", (int) d(sd, "PKGSARRIVED"));
            d.addProperty("Status", "Stock updated at " + locationName(branch) + (d(sd, "PKGSARRIVED") < d(sd, "PKGSTOBEARRIVED") ? " (short)" : ""));
            packages += (int) d(sd, "PKGSARRIVED");
        }
        t.addProperty("Status", "Stock Updated");
        t.add("StockUpdate", obj("By", s(body, "EmpId"), "At", now(STAMP), "ExtraScannedDkts", list(body, "ExtraScannedDkts").deepCopy()));
        return obj("IsSuccess", true, "Message", "Stock updated for THC " + thcNo + ": " + details.size() + " docket(s), " + packages + " package(s).");
    }

    private JsonArray pods(JsonObject d) {
        JsonArray pods = new JsonArray();
        for (JsonObject image : rows("images")) {
            if (s(image, "DocketNo").equals(s(d, "DocketNo")) && s(image, "ImageType").equals("POD")) {
                pods.add(obj("PODId", s(image, "PODId"), "URL", fileUrl(s(image, "File")), "UploadDate", s(image, "UploadDate"),
                        "User", s(image, "User"), "Location", s(image, "Location")));
            }
        }
        return pods;
    }

    private JsonElement getPodCaptured(JsonObject body) {
        JsonObject d = docket(s(body, "DocketNo"), s(body, "DocketSuffix"));
        if (d == null || !b(d, "Delivered")) {
            return obj("IsSuccess", false, "Code", d == null ? "1" : "2", "Message", "Docket " + s(body, "DocketNo") + (d == null ? " not found." : " is not delivered yet."));
        }
        return obj("IsSuccess", true, "Code", "0", "Message", "", "DocketNo", s(d, "DocketNo"), "DocketSuffix", s(d, "DocketSuffix"),
                "MaxLimit", db.get("podMaxLimit").getAsInt(), "PODList", pods(d));
    }

    /** Replaces or adds POD images of a delivered docket, within the POD limit. */
    private JsonElement addReCapturePod(JsonObject body) {
        JsonObject d = docket(s(body, "DocketNo"), s(body, "DocketSuffix"));
        List<JsonObject> added = rows(list(body, "NewPODList"));
        List<JsonObject> removed = rows(list(body, "RemovePODList"));
        String problem = d == null ? "Docket " + s(body, "DocketNo") + " not found."
                : !b(d, "Delivered") ? "Docket " + s(body, "DocketNo") + " is not delivered yet."
                : added.isEmpty() && removed.isEmpty() ? "No POD was sent."
                : pods(d).size() - removed.size() + added.size() > db.get("podMaxLimit").getAsInt() ? "A docket holds at most " + db.get("podMaxLimit").getAsInt() + " PODs."
                : null;
        for (JsonObject r : removed) {
            JsonObject image = find("images", "PODId", s(r, "PODId"));
            if (problem == null && (image == null || !s(image, "DocketNo").equals(s(d, "DocketNo")))) {
                problem = "POD " + s(r, "PODId") + " is not a POD of docket " + s(d, "DocketNo") + ".";
            }
        }
        List<String> stored = new ArrayList<>();
        for (JsonObject a : added) {
            String file = problem == null ? store(s(a, "Image"), s(a, "ImageExtension"), "pod-" + s(d, "DocketNo")) : null;
            if (problem == null && file == null) {
                problem = "A POD image is empty or not Base64.";
            }
            stored.add(file);
        }
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem);
        }
        for (JsonObject r : removed) {
            table0("images").remove(find("images", "PODId", s(r, "PODId")));
        }
        for (String file : stored) {
            table0("images").add(obj("PODId", String.valueOf(next("imageId")), "DocketNo", s(d, "DocketNo"), "DocketSuffix", s(d, "DocketSuffix"),
                    "ImageType", "POD", "File", file, "UploadDate", now("dd MMM yyyy HH:mm"), "User", s(body, "EntryBy"), "Location", s(body, "EntryLocation")));
        }
        return obj("IsSuccess", true, "Message", "POD of docket " + s(d, "DocketNo") + " uploaded.");
    }

    // ---- SFMAndroidService.svc: sales masters and cases --------------------------------------

    private List<JsonObject> sfm(String list) {
        JsonArray rows = db.getAsJsonObject("sfm").getAsJsonArray(list);
        return rows == null ? null : rows(rows);
    }

    private boolean sfmKnown(String list, String code) {
        for (JsonObject row : sfm(list)) {
            if (s(row, list.equals("GetSFMStatus") ? "StatusCode" : "Code").equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    /** A sales master by its ServiceFunctionName; the transfer users come from the users. */
    private JsonElement getSfmDetails(JsonObject body) {
        String function = s(body, "ServiceFunctionName");
        JsonArray out = new JsonArray();
        if (function.equals("GetTranfserCaseUsersList")) {
            for (JsonObject u : rows("users")) {
                out.add(obj("Code", s(u, "UserId"), "Name", s(u, "UserName"), "IsActiveFlag", true));
            }
        } else if (sfm(function) == null || function.equals("GetSFMStatus")) {
            return obj("IsSuccess", false, "Message", "Unknown service function '" + function + "'.", "List", out);
        } else {
            for (JsonObject row : changedSince(sfm(function), s(body, "LastUpdatedDate"))) {
                out.add(pick(row, "Code", "Name", "SourceType", "CountryCode", "IsActiveFlag"));
            }
        }
        return obj("IsSuccess", true, "Message", "", "List", out);
    }

    private JsonElement getSfmCity(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonObject row : changedSince(sfm("GetCityList"), s(body, "LastUpdatedDate"))) {
            String country = "";
            for (JsonObject c : sfm("GetCountryList")) {
                country = s(c, "Code").equals(s(row, "CountryCode")) ? s(c, "Name") : country;
            }
            out.add(obj("Code", s(row, "Code"), "Name", s(row, "Name"), "CountryCode", s(row, "CountryCode"), "CountryName", country, "IsActiveFlag", b(row, "IsActiveFlag")));
        }
        return obj("IsSuccess", true, "Message", "", "List", out);
    }

    private JsonElement getSfmStatus(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonObject row : changedSince(sfm("GetSFMStatus"), s(body, "LastUpdatedDate"))) {
            out.add(pick(row, "StatusCode", "StatusName", "CategoryMapping", "Priority", "Color", "ActiveFlag"));
        }
        return obj("IsSuccess", true, "Message", "", "List", out);
    }

    private JsonObject callOut(JsonObject call, String requester) {
        JsonObject o = call.deepCopy();
        for (JsonObject st : sfm("GetSFMStatus")) {
            if (s(st, "StatusCode").equalsIgnoreCase(s(call, "Status"))) {
                o.add("StatusName", st.get("StatusName"));
                o.add("StatusColor", st.get("Color"));
                o.add("StatusPriority", st.get("Priority"));
                o.add("StatusCategoryMapping", st.get("CategoryMapping"));
            }
        }
        o.addProperty("TenantId", s(tenant(), "TenantId"));
        o.addProperty("IsCallUploaded", "true");
        o.addProperty("IsCaseHeaderDetailsUploaded", "true");
        o.addProperty("IsSearchedCaseEntry", String.valueOf(!s(call, "UserId").equalsIgnoreCase(requester)));
        return o;
    }

    /** A case as CaseModel, with its products and calls; "searched" when the requester doesn't own it. */
    private JsonObject caseOut(JsonObject c, String requester) {
        JsonObject o = c.deepCopy();
        String searched = String.valueOf(!s(c, "UserId").equalsIgnoreCase(requester));
        JsonArray products = new JsonArray();
        for (JsonElement p : list(c, "ProductsOfInterest")) {
            products.add(obj("CaseId", s(c, "CaseId"), "Code", p.getAsString(), "IsSearchedCaseEntry", searched));
        }
        JsonArray calls = new JsonArray();
        for (JsonObject call : rows("calls")) {
            if (s(call, "CaseId").equals(s(c, "CaseId"))) {
                calls.add(callOut(call, requester));
            }
        }
        JsonObject owner = find("users", "UserId", s(c, "UserId"));
        o.add("ProductsOfInterest", products);
        o.add("CallList", calls);
        o.addProperty("TenantId", s(tenant(), "TenantId"));
        o.addProperty("UserName", s(owner, "UserName"));
        o.addProperty("SalesPerson", s(owner, "UserName"));
        o.addProperty("IsCompleteCaseSyncUp", "true");
        o.addProperty("IsCaseHeaderDetailsUploaded", "true");
        o.addProperty("IsSearchedCaseEntry", searched);
        return o;
    }

    private JsonElement cases(JsonObject body, List<JsonObject> found) {
        if (find("users", "UserId", s(body, "UserId")) == null) {
            return obj("IsSuccess", false, "Message", "Unknown user " + s(body, "UserId") + ".", "CaseList", new JsonArray());
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : found) {
            out.add(caseOut(c, s(body, "UserId")));
        }
        return obj("IsSuccess", true, "Message", found.isEmpty() ? "No cases found." : "", "CaseList", out);
    }

    private JsonElement getCaseListDetails(JsonObject body) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject c : rows("cases")) {
            if (s(c, "UserId").equalsIgnoreCase(s(body, "UserId"))) {
                own.add(c);
            }
        }
        return cases(body, own);
    }

    /** Cases matching every criterion given: text parts of names and numbers, codes from lists. */
    private JsonElement searchCases(JsonObject body) {
        String[][] criteria = {{"Company", "Company"}, {"SPOCName", "SPOCName"}, {"SPOCMobileNo", "SPOCMobileNo"}, {"EmailId", "SPOCEmailId"},
                {"Category", "Category"}, {"Cities", "City"}, {"Industries", "Industry"}, {"Markets", "Market"}, {"Products", "ProductsOfInterest"}};
        List<JsonObject> found = new ArrayList<>(rows("cases"));
        boolean any = false;
        for (String[] criterion : criteria) {
            String wanted = s(body, criterion[0]).toLowerCase(Locale.US);
            if (wanted.isEmpty() || wanted.equals("0")) {
                continue;
            }
            any = true;
            List<String> codes = Arrays.asList(wanted.split("\\s*,\\s*"));
            for (int i = found.size() - 1; i >= 0; i--) {
                JsonObject c = found.get(i);
                boolean match = false;
                if (criterion[0].equals("Products")) {
                    for (JsonElement p : list(c, "ProductsOfInterest")) {
                        match |= codes.contains(p.getAsString().toLowerCase(Locale.US));
                    }
                } else {
                    String value = s(c, criterion[1]).toLowerCase(Locale.US);
                    match = criterion[0].equals(criterion[1]) && !criterion[0].equals("Category") || criterion[0].equals("EmailId") ? value.contains(wanted) : codes.contains(value);
                }
                if (!match) {
                    found.remove(i);
                }
            }
        }
        if (!any) {
            return obj("IsSuccess", false, "Message", "Give at least one search criterion.", "CaseList", new JsonArray());
        }
        return cases(body, found);
    }

    private JsonElement searchCaseDetails(JsonObject body) {
        return searchCases(body);
    }

    private JsonElement transferConvertSearchCaseDetails(JsonObject body) {
        return searchCases(body);
    }

    /** Why the requester may not change the case (only its owner or a head-office user may), or null. */
    private String notAllowed(JsonObject c, JsonObject body) {
        JsonObject requester = find("users", "UserId", s(body, "UserId"));
        return c == null ? "Case " + s(body, "CaseId") + " not found."
                : requester == null ? "Unknown user " + s(body, "UserId") + "."
                : !s(c, "UserId").equalsIgnoreCase(s(requester, "UserId")) && !s(requester, "LocationCode").equalsIgnoreCase("HQTR")
                ? "You are not authorised to change case " + s(c, "CaseId") + "." : null;
    }

    private JsonElement transferCaseDetails(JsonObject body) {
        JsonObject c = find("cases", "CaseId", s(body, "CaseId"));
        JsonObject to = find("users", "UserId", s(body, "ReassignedTo"));
        String problem = notAllowed(c, body);
        if (problem == null && (to == null || s(to, "UserId").equalsIgnoreCase(s(c, "UserId")))) {
            problem = to == null ? "Unknown user " + s(body, "ReassignedTo") + "." : "Case " + s(c, "CaseId") + " already belongs to " + s(to, "UserName") + ".";
        }
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem, "List", new JsonArray());
        }
        c.addProperty("UserId", s(to, "UserId"));
        c.addProperty("LastEventType", "Transfer");
        c.addProperty("LastEventDate", now("dd MMM yyyy"));
        return obj("IsSuccess", true, "Message", "Case " + s(c, "CaseId") + " transferred to " + s(to, "UserName") + ".", "List", new JsonArray());
    }

    /** Why the status doesn't fit the category, or a cold status has no known reason, or null. */
    private String statusProblem(String category, String status, String reason) {
        JsonObject st = null;
        for (JsonObject row : sfm("GetSFMStatus")) {
            st = s(row, "StatusCode").equalsIgnoreCase(status) ? row : st;
        }
        return !sfmKnown("GetCategoryList", category) ? "Unknown category '" + category + "'."
                : st == null ? "Unknown status '" + status + "'."
                : !Arrays.asList(s(st, "CategoryMapping").split(",")).contains(category) ? "Status " + s(st, "StatusName") + " does not apply to category " + category + "."
                : status.equalsIgnoreCase("COLD") && !sfmKnown("GetReasonsList", reason) ? "A cold case needs a reason."
                : null;
    }

    private JsonElement convertCaseDetails(JsonObject body) {
        JsonObject c = find("cases", "CaseId", s(body, "CaseId"));
        String problem = notAllowed(c, body);
        if (problem == null) {
            problem = statusProblem(s(body, "Category"), s(body, "Status"), s(body, "ColdCaseReason"));
        }
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem, "List", new JsonArray());
        }
        c.addProperty("Category", s(body, "Category"));
        c.addProperty("LastCallStatus", s(body, "Status"));
        c.addProperty("ColdCaseReason", s(body, "ColdCaseReason"));
        c.addProperty("LastEventType", "Convert");
        c.addProperty("LastEventDate", now("dd MMM yyyy"));
        return obj("IsSuccess", true, "Message", "Case " + s(c, "CaseId") + " converted.", "List", new JsonArray());
    }

    private static final String[] CASE_FIELDS = {"AndroidCaseId", "UserId", "Company", "Category", "Market", "SourceType", "SourceSubType", "Country",
            "City", "Pincode", "Address", "SPOCName", "SPOCEmailId", "SPOCMobileNo", "SPOCDepartment", "Industry", "Website", "ActiveFromDate"};

    /** A new case gets an id (the same one when the app sends the same case again); its calls follow. */
    private JsonElement insertCaseDetails(JsonObject body) {
        JsonObject known = null;
        for (JsonObject c : rows("cases")) {
            if (!s(body, "AndroidCaseId").isEmpty() && s(c, "AndroidCaseId").equals(s(body, "AndroidCaseId")) && s(c, "UserId").equalsIgnoreCase(s(body, "UserId"))) {
                known = c;
            }
        }
        String problem = find("users", "UserId", s(body, "UserId")) == null ? "Unknown user " + s(body, "UserId") + "."
                : s(body, "Company").isEmpty() ? "The company name is missing."
                : !sfmKnown("GetCategoryList", s(body, "Category")) ? "Unknown category '" + s(body, "Category") + "'."
                : !s(body, "SourceType").isEmpty() && !sfmKnown("GetSourceTypeList", s(body, "SourceType")) ? "Unknown source type '" + s(body, "SourceType") + "'."
                : !s(body, "Market").isEmpty() && !sfmKnown("GetMarketList", s(body, "Market")) ? "Unknown market '" + s(body, "Market") + "'."
                : !s(body, "City").isEmpty() && !sfmKnown("GetCityList", s(body, "City")) ? "Unknown city '" + s(body, "City") + "'."
                : null;
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem, "CaseId", "");
        }
        if (known == null) {
            known = pick(body, CASE_FIELDS);
            known.addProperty("CaseId", String.valueOf(next("caseId")));
            known.addProperty("LastCallStatus", "");
            known.addProperty("LastEventType", "Created");
            known.addProperty("LastEventDate", now("dd MMM yyyy"));
            JsonArray products = new JsonArray();
            for (JsonObject p : rows(list(body, "ProductsOfInterest"))) {
                products.add(s(p, "Code"));
            }
            known.add("ProductsOfInterest", products);
            table0("cases").add(known);
        }
        for (JsonObject call : rows(list(body, "CallList"))) {
            call.addProperty("CaseId", s(known, "CaseId"));
            JsonObject result = (JsonObject) insertCallDetails(call);
            if (!b(result, "IsSuccess")) {
                return obj("IsSuccess", false, "Message", s(result, "Message"), "CaseId", s(known, "CaseId"));
            }
        }
        return obj("IsSuccess", true, "Message", "Case " + s(known, "CaseId") + " saved.", "CaseId", s(known, "CaseId"));
    }

    private static final String[] CALL_FIELDS = {"AndroidCallId", "CaseId", "UserId", "AndroidCallDateTime", "Status", "CallDate", "CallTime", "PersonMet",
            "Mode", "TakeAwayDesc", "NextMilestoneDate", "NextMilestoneTime", "NextMilestoneMode", "NextMilestoneReminder", "NextMilestoneRemarks",
            "StartAmount", "EndAmount", "ColdCaseReason", "ClosureByDate"};

    /** A call on a case gets an id and moves the case to its status. */
    private JsonElement insertCallDetails(JsonObject body) {
        JsonObject c = find("cases", "CaseId", s(body, "CaseId"));
        for (JsonObject call : rows("calls")) {
            if (!s(body, "AndroidCallId").isEmpty() && s(call, "AndroidCallId").equals(s(body, "AndroidCallId")) && s(call, "UserId").equalsIgnoreCase(s(body, "UserId"))) {
                return obj("IsSuccess", true, "Message", "Call " + s(call, "CallId") + " saved.", "CallId", s(call, "CallId"));
            }
        }
        String problem = c == null ? "Case " + s(body, "CaseId") + " not found."
                : find("users", "UserId", s(body, "UserId")) == null ? "Unknown user " + s(body, "UserId") + "."
                : !sfmKnown("GetModeList", s(body, "Mode")) ? "Unknown mode '" + s(body, "Mode") + "'."
                : date(s(body, "CallDate")) == null ? "The call date '" + s(body, "CallDate") + "' is not a date."
                : statusProblem(s(c, "Category"), s(body, "Status"), s(body, "ColdCaseReason"));
        if (problem != null) {
            return obj("IsSuccess", false, "Message", problem, "CallId", "");
        }
        JsonObject call = pick(body, CALL_FIELDS);
        call.addProperty("CallId", String.valueOf(next("callId")));
        table0("calls").add(call);
        c.addProperty("LastCallStatus", s(body, "Status"));
        c.addProperty("LastEventType", "Call");
        c.addProperty("LastEventDate", s(body, "CallDate"));
        return obj("IsSuccess", true, "Message", "Call " + s(call, "CallId") + " saved.", "CallId", s(call, "CallId"));
    }
}
