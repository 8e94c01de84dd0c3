/*
 * Holds four drawable resource ids, sizes, padding, a tint and a content description as plain
 * values, with equality, hashing and printing built field by field. The constructor takes every
 * value plus a bitmask whose set bits force chosen fields back to their defaults. isRtlLayout is
 * the only field that can change after construction, and it takes part in equals and hashCode, so
 * changing it changes both results.
 */
package app.vector;

import zf.j_2;

public final class VectorTextViewParams {
    public final Integer drawableStartRes;
    public final Integer drawableEndRes;
    public final Integer drawableBottomRes;
    public final Integer drawableTopRes;
    public boolean isRtlLayout;
    public final CharSequence contentDescription;
    public final Integer compoundDrawablePadding;
    public final Integer iconWidth;
    public final Integer iconHeight;
    public final Integer compoundDrawablePaddingRes;
    public final Integer tintColor;
    public final Integer widthRes;
    public final Integer heightRes;
    public final Integer squareSizeRes;

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public VectorTextViewParams(Integer drawableStartRes, Integer drawableEndRes, Integer drawableBottomRes,
            Integer drawableTopRes, String contentDescription, Integer compoundDrawablePadding, Integer iconWidth,
            Integer iconHeight, Integer compoundDrawablePaddingRes, Integer tintColor, Integer widthRes,
            Integer heightRes, Integer squareSizeRes, int defaultsMask) {
        // With defaultsMask 0x3, both drawableStartRes and drawableEndRes become null whatever was
        // passed, while every other field keeps its argument.
        this.drawableStartRes = (defaultsMask & 1) != 0 ? null : drawableStartRes;
        this.drawableEndRes = (defaultsMask & 2) != 0 ? null : drawableEndRes;
        this.drawableBottomRes = (defaultsMask & 4) != 0 ? null : drawableBottomRes;
        this.drawableTopRes = (defaultsMask & 8) != 0 ? null : drawableTopRes;
        // Always starts false; no constructor argument sets it.
        this.isRtlLayout = false;
        // The description is the only field whose default is the empty string instead of null.
        this.contentDescription = (defaultsMask & 0x200) != 0 ? "" : contentDescription;
        this.compoundDrawablePadding = (defaultsMask & 0x400) != 0 ? null : compoundDrawablePadding;
        this.iconWidth = (defaultsMask & 0x800) != 0 ? null : iconWidth;
        this.iconHeight = (defaultsMask & 0x1000) != 0 ? null : iconHeight;
        this.compoundDrawablePaddingRes = (defaultsMask & 0x2000) != 0 ? null : compoundDrawablePaddingRes;
        // No bit is tested for tintColor, and bits 0x10 through 0x100 and 0x4000 are never read,
        // so setting those bits changes nothing and the tint is always stored as given.
        this.tintColor = tintColor;
        this.widthRes = (defaultsMask & 0x8000) != 0 ? null : widthRes;
        this.heightRes = (defaultsMask & 0x10000) != 0 ? null : heightRes;
        this.squareSizeRes = (defaultsMask & 0x20000) != 0 ? null : squareSizeRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VectorTextViewParams)) {
            return false;
        }
        VectorTextViewParams other = (VectorTextViewParams) o;
        // Compares all fourteen stored fields: the boolean with ==, the description with equals
        // and the rest through j_2.a.
        return j_2.a(drawableStartRes, other.drawableStartRes) && j_2.a(drawableEndRes, other.drawableEndRes)
                && j_2.a(drawableBottomRes, other.drawableBottomRes) && j_2.a(drawableTopRes, other.drawableTopRes)
                && isRtlLayout == other.isRtlLayout && contentDescription.equals(other.contentDescription)
                && j_2.a(compoundDrawablePadding, other.compoundDrawablePadding)
                && j_2.a(iconWidth, other.iconWidth) && j_2.a(iconHeight, other.iconHeight)
                && j_2.a(compoundDrawablePaddingRes, other.compoundDrawablePaddingRes)
                && j_2.a(tintColor, other.tintColor) && j_2.a(widthRes, other.widthRes)
                && j_2.a(heightRes, other.heightRes) && j_2.a(squareSizeRes, other.squareSizeRes);
    }

    @Override
    public final int hashCode() {
        // Builds the usual multiply-by-31 chain over the same fields that equals compares, with a
        // null Integer counting as 0.
        int result = drawableStartRes == null ? 0 : drawableStartRes.hashCode();
        result = result * 31 + (drawableEndRes == null ? 0 : drawableEndRes.hashCode());
        result = result * 31 + (drawableBottomRes == null ? 0 : drawableBottomRes.hashCode());
        result = result * 31 + (drawableTopRes == null ? 0 : drawableTopRes.hashCode());
        // 28629151 is 31^5: the drawable fields that are always null add nothing
        result = result * 28629151 + (isRtlLayout ? 1231 : 1237);
        result = result * 31 + contentDescription.hashCode();
        result = result * 31 + (compoundDrawablePadding == null ? 0 : compoundDrawablePadding.hashCode());
        result = result * 31 + (iconWidth == null ? 0 : iconWidth.hashCode());
        result = result * 31 + (iconHeight == null ? 0 : iconHeight.hashCode());
        result = result * 31 + (compoundDrawablePaddingRes == null ? 0 : compoundDrawablePaddingRes.hashCode());
        result = result * 31 + (tintColor == null ? 0 : tintColor.hashCode());
        result = result * 31 + (widthRes == null ? 0 : widthRes.hashCode());
        result = result * 31 + (heightRes == null ? 0 : heightRes.hashCode());
        result = result * 31 + (squareSizeRes == null ? 0 : squareSizeRes.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // The drawableStart to drawableTop entries are fixed text reading null, not field values;
        // the other entries print each stored field in declaration order.
        return "VectorTextViewParams(drawableStartRes=" + drawableStartRes + ", drawableEndRes=" + drawableEndRes
                + ", drawableBottomRes=" + drawableBottomRes + ", drawableTopRes=" + drawableTopRes
                + ", drawableStart=null, drawableEnd=null, drawableBottom=null, drawableTop=null, isRtlLayout="
                + isRtlLayout + ", contentDescription=" + contentDescription + ", compoundDrawablePadding="
                + compoundDrawablePadding + ", iconWidth=" + iconWidth + ", iconHeight=" + iconHeight
                + ", compoundDrawablePaddingRes=" + compoundDrawablePaddingRes + ", tintColor=" + tintColor
                + ", widthRes=" + widthRes + ", heightRes=" + heightRes + ", squareSizeRes=" + squareSizeRes + ")";
    }
}
