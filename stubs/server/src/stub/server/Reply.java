// Stands in for the backend's reply shapes: the {status,msg,data} envelope (status "1" = success) and paged lists.
package stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    /** Thrown by a handler to answer status "0" with this message. */
    public static final class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    /** Further top-level keys (e.g. bannerList) may be put into the returned map. */
    public static Map<String, Object> ok(String msg, Object data) {
        return envelope("1", msg, data);
    }

    public static Map<String, Object> fail(String msg) {
        return envelope("0", msg, null);
    }

    public static Map<String, Object> envelope(String status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /** The page asked for by current/pageSize: {"list":[…],"isLastPage":b,"lastPage":b}. */
    public static Map<String, Object> page(List<?> all, Req req) {
        int from = Math.min((req.current() - 1) * req.pageSize(), all.size());
        int to = Math.min(from + req.pageSize(), all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", all.subList(from, to));
        page.put("isLastPage", to >= all.size());
        page.put("lastPage", to >= all.size());
        return page;
    }
}
