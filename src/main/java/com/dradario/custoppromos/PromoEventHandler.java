package com.dradario.custoppromos;

/**
 * One entry of a promo's "handlers": the promo fires for eventName when the comparator holds
 * between the event counter and impressionIndex, and the counter has reached impressionStartIndex
 * (-1 = no start index).
 */
public class PromoEventHandler {
    public final String mEventName;
    public final int mImpressionStartIndex;
    public final int mImpressionIndex;
    public final PromoConstants.PromoComparator mEventComparator;

    public PromoEventHandler(String eventName, int impressionStartIndex, int impressionIndex,
                             PromoConstants.PromoComparator comparator) {
        mEventName = eventName;
        mImpressionStartIndex = impressionStartIndex;
        mImpressionIndex = impressionIndex;
        mEventComparator = comparator;
    }

    public String getEventName() {
        return mEventName;
    }

    public boolean check(String eventName, Counter counter) {
        if (!mEventName.equalsIgnoreCase(eventName) || mEventComparator == null) return false;
        int value = counter.get();
        if (mImpressionStartIndex >= 0) {
            if (value < mImpressionStartIndex) return false;
            value = value - mImpressionStartIndex;
            if (mEventComparator == PromoConstants.PromoComparator.Mod) value += mImpressionIndex;
        }
        return mEventComparator.invoke(value, mImpressionIndex);
    }
}
