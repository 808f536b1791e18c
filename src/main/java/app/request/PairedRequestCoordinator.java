/*
 * Runs a primary request (first) and a secondary request (second) as a single Request under one
 * caller-supplied lock, while also acting as the coordinator for both. begin starts the secondary
 * unless the primary has already succeeded, then starts the primary. The primary's success or
 * failure is passed up to the optional parent, and its success clears a secondary that is not
 * complete. Only the primary may set an image or report status changes, and the secondary may
 * notify only until the primary succeeds. setRequests must run before begin, pause, clear or
 * isAnyResourceSet, which call methods on both requests.
 */
package app.request;

public class PairedRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Passed in by the caller, so several coordinators can guard their state with one shared
     * monitor.
     */
    private final Object lock;
    private final RequestCoordinator parent;
    /**
     * setRequests writes these outside the lock; volatile makes the new references visible to
     * other threads.
     */
    private volatile Request first;
    private volatile Request second;
    /**
     * True only inside begin; a clear triggered while the secondary starts resets it, which stops
     * begin from then starting the primary.
     */
    private boolean isBeginning;
    private RequestStatus firstStatus = RequestStatus.CLEARED;
    private RequestStatus secondStatus = RequestStatus.CLEARED;

    public PairedRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    /**
     * A null parent means no restriction, so a top-level coordinator always permits; the same
     * holds for the two helpers below.
     */
    private boolean parentCanSetImage() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator == null || requestCoordinator.canSetImage(this);
    }

    private boolean parentCanNotifyStatusChanged() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this);
    }

    private boolean parentCanNotifyRequest() {
        RequestCoordinator requestCoordinator = this.parent;
        return requestCoordinator == null || requestCoordinator.canNotifyRequest(this);
    }

    @Override // app.request.RequestCoordinator
    public boolean isAnyResourceSet() {
        boolean z;
        synchronized (this.lock) {
            z = this.second.isAnyResourceSet() || this.first.isAnyResourceSet();
        }
        return z;
    }

    @Override // app.request.RequestCoordinator
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the primary counts as the secondary; its failure is recorded
            // but not passed up, so the pair fails only when the primary does.
            if (!request.equals(this.first)) {
                this.secondStatus = RequestStatus.FAILED;
            } else {
                this.firstStatus = RequestStatus.FAILED;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
            }
        }
    }

    @Override // app.request.RequestCoordinator
    public boolean canNotifyRequest(Request request) {
        boolean z;
        synchronized (this.lock) {
            // The primary may notify whenever the parent allows it; the secondary may notify only
            // while the primary has not succeeded, so it gets false once firstStatus is SUCCESS.
            z = parentCanNotifyRequest() && (request.equals(this.first) || this.firstStatus != RequestStatus.SUCCESS);
        }
        return z;
    }

    @Override // app.request.Request
    public void clear() {
        synchronized (this.lock) {
            this.isBeginning = false;
            RequestStatus requestStatus = RequestStatus.CLEARED;
            this.secondStatus = requestStatus;
            this.firstStatus = requestStatus;
            this.second.clear();
            this.first.clear();
        }
    }

    @Override // app.request.Request
    public boolean isEquivalentTo(Request request) {
        if (!(request instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator pairedRequestCoordinator = (PairedRequestCoordinator) request;
        Request request2 = this.first;
        // Compares the two coordinators pair by pair, treating two null requests as equivalent;
        // this comparison runs without taking the lock.
        boolean z = request2 != null ? request2.isEquivalentTo(pairedRequestCoordinator.first) : pairedRequestCoordinator.first == null;
        Request request3 = this.second;
        return z && (request3 != null ? request3.isEquivalentTo(pairedRequestCoordinator.second) : pairedRequestCoordinator.second == null);
    }

    @Override // app.request.RequestCoordinator
    public boolean canNotifyStatusChanged(Request request) {
        boolean z;
        synchronized (this.lock) {
            // isAnyResourceSet takes the same lock again; Java monitors are reentrant, so this
            // nested call does not block.
            z = parentCanNotifyStatusChanged() && request.equals(this.first) && !isAnyResourceSet();
        }
        return z;
    }

    @Override // app.request.Request
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.firstStatus == RequestStatus.CLEARED;
        }
        return z;
    }

    @Override // app.request.RequestCoordinator
    public boolean canSetImage(Request request) {
        boolean z;
        synchronized (this.lock) {
            z = parentCanSetImage() && request.equals(this.first) && this.firstStatus != RequestStatus.PAUSED;
        }
        return z;
    }

    @Override // app.request.RequestCoordinator
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override // app.request.Request
    public void begin() {
        synchronized (this.lock) {
            this.isBeginning = true;
            try {
                // If the primary has already succeeded, the secondary is skipped, but the primary
                // below is still begun again because SUCCESS is not RUNNING.
                if (this.firstStatus != RequestStatus.SUCCESS && this.secondStatus != RequestStatus.RUNNING) {
                    this.secondStatus = RequestStatus.RUNNING;
                    this.second.begin();
                }
                // isBeginning is checked again because second.begin() may call back into this
                // coordinator on the same thread and clear it, in which case the primary is not
                // started.
                if (this.isBeginning && this.firstStatus != RequestStatus.RUNNING) {
                    this.firstStatus = RequestStatus.RUNNING;
                    this.first.begin();
                }
            } finally {
                this.isBeginning = false;
            }
        }
    }

    @Override // app.request.RequestCoordinator
    public void onRequestSucceeded(Request request) {
        synchronized (this.lock) {
            // The secondary's success is recorded but not reported to the parent.
            if (request.equals(this.second)) {
                this.secondStatus = RequestStatus.SUCCESS;
                return;
            }
            this.firstStatus = RequestStatus.SUCCESS;
            RequestCoordinator requestCoordinator = this.parent;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSucceeded(this);
            }
            // A secondary that has not finished is cleared, since the primary's result has now
            // arrived.
            if (!this.secondStatus.isComplete()) {
                this.second.clear();
            }
        }
    }

    @Override // app.request.Request
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            // Completion, like isCleared and isRunning, reflects only the primary's status.
            z = this.firstStatus == RequestStatus.SUCCESS;
        }
        return z;
    }

    @Override // app.request.Request
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.firstStatus == RequestStatus.RUNNING;
        }
        return z;
    }

    public void setRequests(Request request, Request request2) {
        this.first = request;
        this.second = request2;
    }

    @Override // app.request.Request
    public void pause() {
        synchronized (this.lock) {
            // Each request is marked PAUSED before its pause call, and a request whose status is
            // already complete is left unchanged.
            if (!this.secondStatus.isComplete()) {
                this.secondStatus = RequestStatus.PAUSED;
                this.second.pause();
            }
            if (!this.firstStatus.isComplete()) {
                this.firstStatus = RequestStatus.PAUSED;
                this.first.pause();
            }
        }
    }
}
