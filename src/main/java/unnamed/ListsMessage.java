/*
 * Message type carrying two integer lists and two object lists, each starting as a shared empty
 * immutable list. The add-all methods swap an immutable list for a mutable copy before appending.
 * The clear methods point the field back at the shared empty list, so a list handed out earlier by
 * a getter keeps its contents. dynamicMethod answers the base class's numbered requests, supplying
 * the single default instance, new instances, builders, a MessageInfo and a lazily created parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListsMessage extends GeneratedMessage2 {
    private static volatile MessageParser PARSER;
    private static final ListsMessage DEFAULT_INSTANCE;
    private ListType firstList = IntList.EMPTY;
    private ListType secondList = IntList.EMPTY;
    private ObjectList thirdList = EmptyList.EMPTY;
    private ObjectList fourthList = EmptyList.EMPTY;

    static {
        // The default instance is created and registered once when the class loads; newBuilder,
        // dynamicMethod and getDefaultInstance all rely on it.
        ListsMessage listsMessage = new ListsMessage();
        DEFAULT_INSTANCE = listsMessage;
        GeneratedMessage2.registerDefaultInstance(ListsMessage.class, listsMessage);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public static ListsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getFourthListCount() {
        return this.fourthList.size();
    }

    public final void addAllFirstList(Iterable iterable) {
        // An immutable list is replaced by a mutable copy of doubled capacity before adding.
        if (!((MutableFlag) this.firstList).isMutable) {
            ListType listType = this.firstList;
            IntList intList = (IntList) listType;
            // The new capacity is double the current size: 3 elements give grow(6), and an empty
            // list gives grow(0).
            int i = intList.size;
            this.firstList = intList.grow(i + i);
        }
        Lists.addAll(iterable, this.firstList);
    }

    /**
     * Replaces the field instead of clearing it in place, so a list obtained earlier from
     * getFirstList is not emptied.
     */
    public final void clearFirstList() {
        this.firstList = IntList.EMPTY;
    }

    public final void addAllSecondList(List list) {
        if (!((MutableFlag) this.secondList).isMutable) {
            ListType listType = this.secondList;
            IntList intList = (IntList) listType;
            int i = intList.size;
            this.secondList = intList.grow(i + i);
        }
        Lists.addAll(list, this.secondList);
    }

    public final void clearSecondList() {
        this.secondList = IntList.EMPTY;
    }

    public final void addAllThirdList(ArrayList list) {
        // Object lists are made mutable by ListUtil.mutableCopy rather than by grow.
        if (!((MutableFlag) this.thirdList).isMutable) {
            ObjectList objectList = this.thirdList;
            this.thirdList = ListUtil.mutableCopy(objectList);
        }
        Lists.addAll(list, this.thirdList);
    }

    public final void clearThirdList() {
        this.thirdList = EmptyList.EMPTY;
    }

    public final void addAllFourthList(Iterable iterable) {
        if (!((MutableFlag) this.fourthList).isMutable) {
            ObjectList objectList = this.fourthList;
            this.fourthList = ListUtil.mutableCopy(objectList);
        }
        Lists.addAll(iterable, this.fourthList);
    }

    public final void clearFourthList() {
        this.fourthList = EmptyList.EMPTY;
    }

    /**
     * Dispatches on method - 1. A value of 0 yields the byte 1, 2 a MessageInfo over the default
     * instance and an object table, 3 a fresh message, 4 a Builder, 5 the default instance and 6
     * the parser. Any other value, such as method 2, reaches throw null and raises
     * NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", FirstMessage.class, "", SecondMessage.class};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ListsMessage();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER field creates at most one
                // MessageFactory, even when threads race.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ListsMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageFactory(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    /**
     * Returns the field itself, so callers see later additions made in place to that list.
     */
    public final List getFirstList() {
        return this.firstList;
    }

    public final int getFirstListCount() {
        return ((IntList) this.firstList).size();
    }

    public final List getSecondList() {
        return this.secondList;
    }

    public final int getSecondListCount() {
        return ((IntList) this.secondList).size();
    }

    public final ObjectList getThirdList() {
        return this.thirdList;
    }

    public final int getThirdListCount() {
        return this.thirdList.size();
    }

    public final ObjectList getFourthList() {
        return this.fourthList;
    }
}
