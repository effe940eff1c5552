/**
 * A form bound to a model, declared only so that ViewBinding and ViewRegistration compile; no part
 * of the program makes one.
 */
abstract class AppForm extends ViewNode {

    abstract void attachBinding(ViewBinding binding);

    abstract void detachBinding();

    abstract void removeActiveListener(ActiveListener listener);

    abstract void deactivate();
}
