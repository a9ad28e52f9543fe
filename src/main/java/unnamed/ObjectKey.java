/*
 * Map key that pairs an object, compared by identity, with a tag string compared by value.
 */
package unnamed;

public final class ObjectKey
{
    public final Object target;
    public final String tag;

    public ObjectKey(Object obj, String str)
    {
        this.target = obj;
        this.tag = str;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this != obj)
        {
            if(obj instanceof ObjectKey)
            {
                ObjectKey objectKey = (ObjectKey)obj;
                if(this.target == objectKey.target && this.tag.equals(objectKey.tag))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // identityHashCode matches the == test in equals, so two distinct but equal targets hash
        // and compare as different keys; a null tag throws NullPointerException here and in
        // equals.
        int hash = 31 * System.identityHashCode(this.target);
        return this.tag.hashCode() + hash;
    }
}
