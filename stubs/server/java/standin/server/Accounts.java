/*
 * Registers handlers with the server for the userInfo, ctrl and devInfo methods and keeps users
 * and devices in two in-memory maps, so all accounts, bindings and uids are gone when the process
 * ends. Every handler that reads or changes those maps is synchronized on this object. Devices are
 * keyed by their address upper-cased with colons removed, and each user's bound devices are kept
 * newest last, which makes the last one the default. A printer counts as activated only after
 * three calls in order: getUid hands out a uid, putDevUidActive marks it active, and only then
 * does activeDev answer "1" for it. Changing a password also logs the user out, and accounts made
 * by loginAppId have no password, so login always fails for them.
 */
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.objects;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server): accounts (userInfo), devices (devInfo) and the control
 * service (ctrl, the app-update check). Kept in memory for this run.
 */
final class Accounts {

    private static final String[] INFO = {"user_name", "headimgurl", "frontPageImgUrl", "sex", "city", "school", "grade", "class"};

    private static final class User {
        String password;
        boolean loggedIn;
        String language = "";
        final Map<String, String> info = new LinkedHashMap<>();
        /** Bound devices by address, newest last. */
        final List<String> devices = new ArrayList<>();
    }

    /** A printer known to the server, keyed by its address (MAC without colons, or activation id). */
    private static final class Device {
        String address;
        String name = "";
        String type = "";
        String uid = "";
        boolean uidActive;
        boolean wifi;
        final List<String> jobs = new ArrayList<>();
    }

    private final StandInServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private int uids;

    Accounts(StandInServer server) {
        this.server = server;
        server.on("/userInfo", "createAccount", this::createAccount);
        server.on("/userInfo", "login", this::login);
        server.on("/userInfo", "loginAppId", this::loginAppId);
        server.on("/userInfo", "getUserBasicInfo", this::userInfo);
        server.on("/userInfo", "setUserBasicInfo", this::setUserInfo);
        server.on("/userInfo", "changePwd", this::changePassword);
        server.on("/userInfo", "loginOut", this::logOut);
        server.on("/userInfo", "language", this::language);
        server.on("/userInfo", "appUpdateInfo", r -> ok("Code", 0, "UpdateStatus", 0,
                "VersionCode", server.data.getAsJsonObject("app").get("VersionCode"),
                "VersionName", str(server.data.getAsJsonObject("app"), "VersionName")));
        server.on("/ctrl", "getCtrlInfo", this::ctrlInfo);
        server.on("/devInfo", "addDev", this::addDevice);
        server.on("/devInfo", "bindS01Dev", this::bindWifiDevice);
        server.on("/devInfo", "getUid", this::uid);
        server.on("/devInfo", "activeDev", this::activate);
        server.on("/devInfo", "putDevUidActive", this::activateUid);
        server.on("/devInfo", "getUserDevList", this::deviceList);
        server.on("/devInfo", "getUserDefaultDevId", this::defaultDevice);
        server.on("/devInfo", "getWifiPrintList", this::wifiPrinters);
        server.on("/devInfo", "wifiPrint_x8", this::wifiPrint);
        server.on("/devInfo", "getUpgrade", this::upgrade);
        server.on("/devInfo", "getDevInfo", r -> ok("devInfoList", server.data.get("printerModels").toString()));
    }

    private synchronized Object createAccount(Req r) {
        String id = r.get("user_id", "account");
        String password = r.get("pwd", "password");
        if (id.isEmpty() || password.isEmpty()) {
            return fail("account and password are required");
        }
        if (users.containsKey(id)) {
            return fail("the account already exists");
        }
        User user = new User();
        user.password = password;
        for (String key : INFO) {
            user.info.put(key, "");
        }
        user.info.put("user_name", id);
        users.put(id, user);
        return ok("message", "account created");
    }

    private synchronized Object login(Req r) {
        User user = users.get(r.user());
        if (user == null || user.password == null || !user.password.equals(r.get("pwd", "password"))) {
            return fail("wrong user name or password");
        }
        user.loggedIn = true;
        return ok("data", infoList(r.user(), user));
    }

    /** Logs in by the app's id alone, making the account on first use. */
    private synchronized Object loginAppId(Req r) {
        String id = r.get("app_id");
        if (id.isEmpty()) {
            return fail("app_id is required");
        }
        User user = users.get(id);
        if (user == null) {
            user = new User();
            for (String key : INFO) {
                user.info.put(key, "");
            }
            users.put(id, user);
        }
        user.loggedIn = true;
        return ok("data", infoList(id, user));
    }

    /** The user's info; also the session check (GetAuthRequest): failureToken unless logged in. */
    private synchronized Object userInfo(Req r) {
        User user = users.get(r.user());
        if (user == null || !user.loggedIn) {
            Map<String, Object> answer = fail("not logged in");
            answer.put("result", "failureToken");
            return answer;
        }
        return ok("data", infoList(r.user(), user));
    }

    private synchronized Object setUserInfo(Req r) {
        User user = users.get(r.user());
        if (user == null) {
            return fail("no such user");
        }
        for (String key : INFO) {
            if (r.params.containsKey(key)) {
                user.info.put(key, r.params.get(key));
            }
        }
        return ok("data", infoList(r.user(), user));
    }

    private synchronized Object changePassword(Req r) {
        User user = users.get(r.user());
        String old = r.get("oldPwd", "old_pwd", "pwd");
        String changed = r.get("newPwd", "new_pwd");
        if (user == null || user.password == null || !user.password.equals(old)) {
            return fail("wrong user name or password");
        }
        if (changed.isEmpty()) {
            return fail("the new password is empty");
        }
        user.password = changed;
        user.loggedIn = false;
        return ok("message", "password changed");
    }

    private synchronized Object logOut(Req r) {
        User user = users.get(r.user());
        if (user != null) {
            user.loggedIn = false;
        }
        return ok();
    }

    private synchronized Object language(Req r) {
        User user = users.get(r.user());
        if (user == null) {
            return fail("no such user");
        }
        user.language = r.get("type");
        return ok("language", user.language);
    }

    private static List<Map<String, String>> infoList(String id, User user) {
        Map<String, String> info = new LinkedHashMap<>(user.info);
        info.put("user_id", id);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /** Every per-service host is this server, both the singular and the plural keys. */
    private Object ctrlInfo(Req r) {
        Map<String, Object> answer = ok();
        for (String service : new String[]{"userInfo", "devInfo", "eSchoolBag", "wrongInfo", "printSource", "chuJian",
                "pay", "learningEmotion", "wordStudy", "xwchVideo", "aiModel"}) {
            answer.put(service, r.base);
            answer.put(service + "s", r.base);
        }
        for (String service : new String[]{"paperDocument", "englishListenExam", "knowledgePointCard", "difficultQuesParse"}) {
            answer.put(service, r.base);
        }
        return answer;
    }

    // ---- devices -------------------------------------------------------------------------------

    private Device device(String address) {
        String key = address.replace(":", "").toUpperCase();
        Device device = devices.get(key);
        if (device == null) {
            device = new Device();
            device.address = key;
            devices.put(key, device);
        }
        return device;
    }

    private void bind(String userId, Device device) {
        User user = users.get(userId);
        if (user != null) {
            user.devices.remove(device.address);
            user.devices.add(device.address);
        }
    }

    /** Binds a Bluetooth printer to the user; "1" lets the app print. */
    private synchronized Object addDevice(Req r) {
        String address = r.get("addressNo", "devAddress", "mac");
        if (address.isEmpty()) {
            return fail("the device address is missing");
        }
        Device device = device(address);
        device.name = r.get("name", "devName");
        device.type = r.get("modelNo", "devType", "type");
        bind(r.user(), device);
        return ok("message", "1", "data", "1");
    }

    /** Binds a printer by MAC and type (X8 = Wi-Fi printer). */
    private synchronized Object bindWifiDevice(Req r) {
        String mac = r.get("mac");
        if (mac.isEmpty()) {
            return fail("the device address is missing");
        }
        Device device = device(mac);
        device.type = r.get("devType");
        device.wifi = "X8".equals(device.type);
        bind(r.user(), device);
        return ok("message", "bound");
    }

    /** Hands out the device's uid (kept once given), to be written into the printer and activated. */
    private synchronized Object uid(Req r) {
        String address = r.get("addressNo", "devAddress", "mac");
        if (address.isEmpty()) {
            return fail("the device address is missing");
        }
        Device device = device(address);
        if (device.uid.isEmpty()) {
            uids++;
            device.uid = String.format("%04X%08X", uids, device.address.hashCode());
        }
        return ok("uid", device.uid, "message", device.uid);
    }

    /** "1" when devId is the device's active uid, else "0" (the app then asks for a uid). */
    private synchronized Object activate(Req r) {
        Device device = device(r.get("addressNo", "devAddress", "mac"));
        String uid = r.get("devId", "dev_id");
        bind(r.user(), device);
        String answer = !uid.isEmpty() && uid.equalsIgnoreCase(device.uid) && device.uidActive ? "1" : "0";
        return ok("message", answer, "data", answer);
    }

    /** Marks a handed-out uid active: "1" now, "-1" already, "0" unknown uid. */
    private synchronized Object activateUid(Req r) {
        String uid = r.get("devId");
        for (Device device : devices.values()) {
            if (!uid.isEmpty() && uid.equalsIgnoreCase(device.uid)) {
                String answer = device.uidActive ? "-1" : "1";
                device.uidActive = true;
                if (!r.get("type").isEmpty()) {
                    device.type = r.get("type");
                }
                bind(r.user(), device);
                return ok("message", answer);
            }
        }
        return ok("message", "0");
    }

    private synchronized Object deviceList(Req r) {
        User user = users.get(r.user());
        List<Map<String, Object>> list = new ArrayList<>();
        if (user != null) {
            for (String address : StandInServer.reversed(user.devices)) {
                Device device = devices.get(address);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("devId", device.uid.isEmpty() ? device.address : device.uid);
                row.put("devName", device.name);
                row.put("devType", device.type);
                row.put("canConnect", true);
                row.put("isConnected", false);
                row.put("upgrade", false);
                row.put("forceUpgrade", false);
                list.add(row);
            }
        }
        return ok("data", list);
    }

    /** The device bound last. */
    private synchronized Object defaultDevice(Req r) {
        User user = users.get(r.user());
        if (user == null || user.devices.isEmpty()) {
            return ok("devId", "", "data", new ArrayList<>());
        }
        Device device = devices.get(user.devices.get(user.devices.size() - 1));
        return ok("devId", device.uid.isEmpty() ? device.address : device.uid, "devType", device.type);
    }

    /** The user's Wi-Fi printers of devType; code 1 = ready, 2 = a job is printing. */
    private synchronized Object wifiPrinters(Req r) {
        User user = users.get(r.user());
        String type = r.get("devType");
        List<Map<String, Object>> list = new ArrayList<>();
        if (user != null) {
            for (String address : user.devices) {
                Device device = devices.get(address);
                if (device.wifi && (type.isEmpty() || type.equals(device.type))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("dev_id", device.address);
                    row.put("devType", device.type);
                    row.put("code", 1);
                    list.add(row);
                }
            }
        }
        return ok("data", list);
    }

    /** Queues a print (the uploaded print data's URL) on one of the user's Wi-Fi printers. */
    private synchronized Object wifiPrint(Req r) {
        User user = users.get(r.user());
        String address = r.get("dev_id").replace(":", "").toUpperCase();
        if (user == null || !user.devices.contains(address) || !devices.get(address).wifi) {
            return fail("the printer is not bound to this user");
        }
        if (r.get("printUrl").isEmpty()) {
            return fail("nothing to print");
        }
        Device device = devices.get(address);
        device.jobs.add(r.get("printUrl"));
        return ok("message", "sent", "jobs", device.jobs.size());
    }

    /**
     * The firmware check: an upgrade is due ("1") for a printer whose model ships with an older
     * firmware (printerModels: shipped) than the newest one (firmware); not for other printers.
     */
    private synchronized Object upgrade(Req r) {
        String id = r.get("dev_id");
        for (Device device : devices.values()) {
            if (!id.isEmpty() && (id.equalsIgnoreCase(device.uid) || id.equalsIgnoreCase(device.address))) {
                for (JsonObject model : objects(server.data.get("printerModels"))) {
                    if (str(model, "modelNo").equals(device.type)) {
                        String due = newer(str(model, "firmware"), str(model, "shipped")) ? "1" : "0";
                        return ok("upgrade", due, "forceUpgrade", "0", "upgradeWarnning", "0", "version", str(model, "firmware"));
                    }
                }
            }
        }
        return ok("upgrade", "0", "forceUpgrade", "0", "upgradeWarnning", "0");
    }

    /** Whether version a comes after version b, compared number by number ("1.10" after "1.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
