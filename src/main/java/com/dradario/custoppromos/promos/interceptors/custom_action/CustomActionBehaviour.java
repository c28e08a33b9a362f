/*
 * Pluggable behaviour that shows a custom-action promo and reports the user's choice through the
 * completion action.
 */
package com.dradario.custoppromos.promos.interceptors.custom_action;

import com.dradario.custoppromos.promos.config.CustomActionConfig;

import rx.functions.Action1;

abstract public class CustomActionBehaviour {
    abstract public boolean showPromo(CustomActionConfig config, Action1<Boolean> completionAction);

    abstract public String getActionName();

    /**
     * Case-insensitive substring test: the action "OpenShare" matches a behaviour named "share".
     */
    public boolean validateAction(String actionName) {
        return actionName.toLowerCase().contains(getActionName().toLowerCase());
    }

}
