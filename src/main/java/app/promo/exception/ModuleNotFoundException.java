package app.promo.exception;

import com.dradario.custoppromos.Module;

/**
 * @param moduleClass class of the module that wasn't found
 */
public class ModuleNotFoundException extends Exception {

    /**
     * @param moduleClass class of the module that wasn't found
     */
    public ModuleNotFoundException(Class<? extends Module> moduleClass) {
        // Class.toString adds a "class " or "interface " prefix, so the message reads "...with
        // class class X".
        super("Can't find module with class " + moduleClass);
    }

}
