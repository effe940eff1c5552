/**
 * A model a view listens to, declared only so that ViewBinding and ViewRegistration compile.
 */
interface BoundModel {

    void setListener(ViewNode listener);
}
