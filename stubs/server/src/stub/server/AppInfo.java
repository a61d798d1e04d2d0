// Stands in for the backend's app-level endpoints: the splash (launch) page and the current app version.
package stub.server;

final class AppInfo {

    private AppInfo() {
    }

    static void register(StubServer s) {
        // data: {"image":…} for the client type, or null when the seed has none.
        s.route("common/getLaunchPage", (st, r) -> Reply.ok(st.find("launchPages", "clientType", r.get("clientType"))));
        // data: {"versionNo","packageUrl","description",…} for the device and client type, or null when the seed has none.
        s.route("common/getVersion", (st, r) -> Reply.ok(st.find("versions", "deviceType", r.get("deviceType"), "clientType", r.get("clientType"))));
    }
}
