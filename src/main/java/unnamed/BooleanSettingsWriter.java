/*
 * Boolean setters that write options G through M into the message held by BaseController. Each
 * setter calls ensureMutable before touching the message, then casts it to SettingsMessage and
 * stores the value.
 */
package unnamed;

public final class BooleanSettingsWriter extends BaseController {

    /**
     * The cast throws ClassCastException if the wrapped message is not a SettingsMessage;
     * ensureMutable runs first.
     */
    public void setOptionG(boolean w_value){
        ensureMutable();
        ((SettingsMessage) message).storeOptionG(w_value);
    }
    public void setOptionH(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionH(w_value);
    }
    public void setOptionI(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionI(w_value);
    }

    public void setOptionJ(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionJ(w_value);
    }
    public void setOptionK(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionK(w_value);
    }
    public void setOptionL(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionL(w_value);
    }
    public void setOptionM(boolean w_value)
    {
        ensureMutable();
        ((SettingsMessage) message).storeOptionM(w_value);
    }
    public BooleanSettingsWriter(SettingsMessageBase newMessage)
    {
        super(newMessage);
    }



}
