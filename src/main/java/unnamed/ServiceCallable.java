/*
 * Callable that runs one of two service fetches on three string arguments, with mode choosing
 * which fetch. Each branch first calls ensureReady on the owner's controller and then reads and
 * null-checks its api before calling it. The owner's controller must therefore be non-null when
 * call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable<Object>
{
    public final ServiceOwner owner;

    public final String thirdArg;
    public final String secondArg;
    public final String firstArg;

    public final int mode;

    public ServiceCallable(
        ServiceOwner owner,
        String firstArg,
        String secondArg,
        String thirdArg,
        int mode
    )
    {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.owner = owner;
    }

    @Override
    public final Object call()
    {
        ServiceOwner owner = this.owner;
        String thirdArg = this.thirdArg;
        String secondArg = this.secondArg;
        String firstArg = this.firstArg;

        // Modes 0 and 1 both call fetchWithArgs, while mode 2 and any other value call
        // fetchWithArgsAlt. Arguments always go in first, second, third order.
        switch(mode)
        {
            case 0:
            {
                // ensureReady is called before the api field is read, so the read sees whatever
                // that call left there.
                owner.controller.ensureReady();
                ServiceApi api = owner.controller.api;
                Checks.checkNotNull(api);
                return api.fetchWithArgs(firstArg, secondArg, thirdArg);
            }
            case 1:
            {
                owner.controller.ensureReady();
                ServiceApi api = owner.controller.api;
                Checks.checkNotNull(api);
                return api.fetchWithArgs(firstArg, secondArg, thirdArg);
            }
            case 2:
            {
                owner.controller.ensureReady();
                ServiceApi api = owner.controller.api;
                Checks.checkNotNull(api);
                return api.fetchWithArgsAlt(firstArg, secondArg, thirdArg);
            }
            default:
            {
                owner.controller.ensureReady();
                ServiceApi api = owner.controller.api;
                Checks.checkNotNull(api);
                return api.fetchWithArgsAlt(firstArg, secondArg, thirdArg);
            }
        }
    }
}
