// Stands in for the backend's view of one app request: the form or multipart fields (the request object's public fields) and uploaded files.
package stub.server;

import java.util.Map;

public final class Req {

    /** One multipart file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Endpoint path below StubServer.API, e.g. "common/login". */
    public final String path;
    public final Map<String, String> params;
    public final Map<String, Upload> files;

    Req(String path, Map<String, String> params, Map<String, Upload> files) {
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** The field's value; "" when the app did not send it (it skips null fields). */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** 1-based page number. */
    public int current() {
        return number(get("current"), 1);
    }

    /** Page size, sent as pageSize or pagesize depending on the request class. */
    public int pageSize() {
        return number(params.containsKey("pageSize") ? get("pageSize") : get("pagesize"), 10);
    }

    private static int number(String text, int otherwise) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
