/*
 * Form asking whether to check for a new version of the app named by AppStatus.appName. Yes calls
 * checkUpdate on the owner, dismisses the prompt and shows a fixed informational alert that stays
 * until dismissed; No only dismisses the prompt. The form also listens to the alert's dismiss
 * command, which falls into the No branch.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class UpdatePromptForm extends Form implements CommandListener {

	private AppStatus owner;

	private Command yesCommand;

	private Command noCommand;

	private String promptPrefix;

	private String promptBody;

	UpdatePromptForm(AppStatus myApp) {
		super("Recomendation");

		this.promptPrefix = "Check for New Version of";
		this.promptBody = "and get Latest Updates and Fixes! \n \n Connect Now?";
		try {
			this.owner = myApp;

			// MIDP treats lower priority numbers as more important, so No (2) ranks ahead of Yes
			// (5).
			this.yesCommand = new Command("Yes", Command.OK, 5);

			this.noCommand = new Command("No", Command.CANCEL, 2);

			append(this.promptPrefix + " '" + AppStatus.appName + "' " + this.promptBody);

			addCommand(this.yesCommand);

			addCommand(this.noCommand);

			setCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void commandAction(Command command,
			Displayable displayable) {
		if (command == this.yesCommand) {
			this.owner.checkUpdate();

			this.owner.dismissPrompt();
			
			String log = "No Update available";

			String title = "";
			
			try {
				if (log == null) {
					log = "serVer Responce is Null";
				}

				Alert alert = new Alert(title, log, null, AlertType.INFO);

				// The alert stays until it is dismissed.
				alert.setTimeout(Alert.FOREVER);

				alert.addCommand(Alert.DISMISS_COMMAND);

				// The alert's dismiss command is routed back here and handled by the else branch,
				// dismissing the prompt again.
				alert.setCommandListener(this);

				this.owner.showAlert(alert);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.owner.dismissPrompt();
		}
	}
}
