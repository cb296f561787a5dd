/*
 * Callback that reports a search outcome as a single boolean flag.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch;

public interface IFuzzySearchRuslt {
    void Ruslt(boolean search);
}
