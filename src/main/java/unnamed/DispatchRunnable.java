/*
 * Defers one call on a Controller. run() passes the stored value to handleFirst when mode is 0, to
 * handleSecond when it is 1, and to handleDefault for any other mode.
 */
package unnamed;

public final class DispatchRunnable implements Task2
{
    public final Controller target;

    public final int value;
    public final int mode;

    public DispatchRunnable(Controller controller, int value, int mode)
    {
        this.mode = mode;
        this.target = controller;
        this.value = value;
    }

    @Override
    public final void run()
    {
        Controller owner = target;
        int value = this.value;
        // Mode is fixed at construction, so each run of this object repeats the same call.
        switch(mode)
        {
            case 0:
                owner.handleFirst(value);
                break;
            case 1:
                owner.handleSecond(value);
                break;
            default:
                owner.handleDefault(value);
                break;
        }
    }
}
