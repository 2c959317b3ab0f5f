/*
 * Stand-in for the app's MagicIndicator fork (net.lucode.hackware.magicindicator.IPageSelected),
 * written from the app's callers (lambdas "position -> ..."): told which page was selected.
 */
package net.lucode.hackware.magicindicator;

public interface IPageSelected {
    void onPageSelected(int position);
}
