package unnamed;

import java.util.Collection;

/** A request on a group of streams, known by the group's id. */
public final class GroupRequest implements PendingRequest {
    public final Request request;
    public final Collection<StreamKey> streamKeys;

    public GroupRequest(String id, Collection<StreamKey> streamKeys) {
        this.request = new Request(id);
        this.streamKeys = streamKeys;
    }

    @Override
    public String toString() {
        return "group(" + request.id + ")";
    }

    /** The group's own request; complete(null) ends it without a result. */
    public static final class Request {
        public final String id;
        public final Completion completion = new Completion();

        public Request(String id) {
            this.id = id;
        }

        public void complete(Object result) {
            completion.complete(result);
        }
    }
}
