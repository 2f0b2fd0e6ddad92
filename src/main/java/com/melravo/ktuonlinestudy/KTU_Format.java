/*
 * Value object wrapping an integer id; two instances are equal, and hash alike, exactly when their
 * ids match.
 */
package com.melravo.ktuonlinestudy;

public class KTU_Format {


    protected int mId;


    public int getId()
    {
        return mId;
    }


    public KTU_Format(String pFormatString)
    {
        // Uses the text before the first "/": "12/abc" gives 12, while "x/12" throws
        // NumberFormatException.
        mId = Integer.parseInt(pFormatString.split("/")[0]);
    }

    public KTU_Format(int pId)
    {
        mId = pId;
    }



    @Override
    public boolean equals(Object pObject)
    {
        if (! (pObject instanceof KTU_Format)){
            return false;
        } else {
            KTU_Format format = (KTU_Format) pObject;
            return format.mId == mId;
        }
    }

    @Override
    public int hashCode()
    {
        return mId;
    }

}
