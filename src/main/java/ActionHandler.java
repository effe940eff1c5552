/**
 * Hears the commands of a form and the picks of a list.
 */
interface ActionHandler {

    void handleCommand(CommandEvent commandEvent);
}
