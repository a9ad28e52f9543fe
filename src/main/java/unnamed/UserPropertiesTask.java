/*
 * Holds a deferred request for user properties: when run, it forwards origin, name, the
 * includeInternal flag and the callback to the owner's service, after passing that service to
 * NullCheck. If the task is cancelled instead, the callback gets a success with null.
 */
package unnamed;

public final class UserPropertiesTask extends OwnedTask {
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final UserPropertiesCallback callback;
    public final TaskOwner owner;

    public UserPropertiesTask(final TaskOwner owner, final String origin, final String name, final boolean includeInternal, final UserPropertiesCallback callback) {
        super(owner, true);
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final ServiceApi service = this.owner.service;
        NullCheck.checkNotNull(service);
        service.getUserProperties(this.origin, this.name, this.includeInternal, this.callback);
    }

    @Override
    public final void onCancel() {
        // Cancellation reports success with null rather than an error, so callers must treat null
        // as no result.
        this.callback.onSuccess(null);
    }
}
