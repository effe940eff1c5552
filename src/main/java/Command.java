/**
 * A command the user can give on a form, shown among the phone's soft-key commands.
 */
class Command {

    // the phone's command standing for this one on the Canvas
    final javax.microedition.lcdui.Command lcd;

    Command(final String label) {
        int type = javax.microedition.lcdui.Command.SCREEN;
        if (label.equals("Back")) {
            type = javax.microedition.lcdui.Command.BACK;
        } else if (label.equals("Exit")) {
            type = javax.microedition.lcdui.Command.EXIT;
        }
        this.lcd = new javax.microedition.lcdui.Command(label, type, 1);
    }
}
