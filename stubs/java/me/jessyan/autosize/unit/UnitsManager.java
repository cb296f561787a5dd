package me.jessyan.autosize.unit;

/**
 * Stand-in for UnitsManager (AndroidAutoSize): which units AutoSizeCompat adapts: dp (density),
 * sp (scaledDensity) and a subunit (MM: xdpi). By default dp and sp, no subunit.
 */
public class UnitsManager {
    private boolean mSupportDP = true, mSupportSP = true;
    private Subunits mSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        mSupportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        mSupportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits subunits) {
        mSubunits = subunits;
        return this;
    }

    public boolean isSupportDP() {
        return mSupportDP;
    }

    public boolean isSupportSP() {
        return mSupportSP;
    }

    public Subunits getSupportSubunits() {
        return mSubunits;
    }
}
