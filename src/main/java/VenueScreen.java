/*
 * Shows a list of twelve cricket venues and, when one is picked, a text description of that venue.
 * The static showList flag chooses the mode: paint draws either the shared MainCanvas.menuList or
 * detailPanel, and handleKey switches between the two. reset loads venueNames into the list, and
 * the list's selected index picks the matching entry from descriptions, so the two arrays are
 * paired by position. While the description shows, key presses are passed on to the TextPanel.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class VenueScreen {
/**
 * These are the list labels, and entry i must name the same venue as descriptions[i], because
 * handleKey looks up descriptions with the list's selected row.
 */
private String []venueNames={"Mumbai(DY Patil)",
							 "Kolkata(Eden Gardens)",
							 "Delhi(Feroz Shah Kotla)", 
							 "Dharamsala(Himachal cric.asso.)",
							 "Indore(Holkar Stadium)",
							 "Bangalore(M. Chinnaswamy)", 
							 "Chennai(M.A.Chidambaram)",
							 "Kochi(Nehru Stadium)", 
							 "Mohali(Punjab Cricket Asso)",
							 "Hyderabad(Rajiv Gandhi)", 
							 "Jaipur(Sawai Mansingh)",
							 "Mumbai(Wankhede)"};
    /**
     * Being static, the mode is shared by every VenueScreen and outlives any one instance; true
     * shows the venue list and false shows the description text.
     */
    public static boolean showList=true;
	/**
	 * A new panel is built on each selection, and the constructor fills one first so that paint
	 * never meets null in detail mode.
	 */
	private TextPanel detailPanel;
	/**
	 * Each text is passed whole to TextPanel.setText, including its trailing spaces and the '#'.
	 */
	private String[] descriptions={
			"DY Patil Sports Academy, Mumbai, is a cricket stadium at DY Patil Vidyanagar campus, Nerul, Navi " +
			"Mumbai, India. The stadium has all the facilities of an international stadium, and has been designed by " +
			"Hafeez Contractor, one of India's premier architects. The stadium was officially inaugurated on the 4th of" +
			" March 2008, and is one of the home ground's for Mumbia Indian. The stadium has a capacity of 60,000 people." +
			" DY Patil Sports Stadium is the first Cricket Stadium in the entire world to have full fledged concert level reinforced music " +
			" system.                                   #  ",
			"Eden Gardens, kolkata, is a cricket ground in Kolkata (previously called Calcutta), India. It is the home of" +
			" the Bengal cricket team and Kolkata Keight Roders, as well as being a Test and One Day International ground." +
			"It is the largest cricket stadium in India by seating capacity. It is widely acknowledged to be the most iconic" +
			" cricket stadium in the country and one of the most iconic stadiums in the world.The stadium has a capacity of 90,000 " +
			" people.                               #  ",
			"Feroz Shah Kotla was established as a cricket ground in 1883. " +
			"The first Test match at this venue was played " +
			"on November 10, 1948 when India took on the West Indies. Anil Kumble took 10 wickets in an inning on this ground in 1999, " +
			"only the second time this feat has been achieved in test cricket. It is owned and operated by the DDCA (Delhi District Cricket Association). " +
			"Since 2008 the stadium has been the home venue of the Delhi Dare evils . The stadium has a capacity of 48,000 " +
			" people.                               #  ",
			"Himachal Pradesh Cricket Association Stadium, Dharamsala, is a cricket stadium located in the city of Dharamsala" +
			" in Himachal Pradesh. The venue is unique in India as it is situated at a height of 1,457 m (4,780 ft 2 in) above sea level" +
			" and has snow capped mountains in the backdrop. The weather in Dharamshala provides a perfect condition to host an international cricket match." +
			" The stadium has a capacity of 23,000 " +
			" people.                       #  ",
			"Holkar Cricket Stadium is located in Indore, Madhya Pradesh. The stadium has hosted two One Day Internationals, both of which between India and England." +
			" The first was staged on 15 April 2006, India successfully chasing 289 to complete a 5-1 series win in what was a dead rubber." +
			" It has a Seating capacity of around 30,000 spectators. It is also equipped with flood lights for night " +
			" matches.                           #  ",
			"M. Chinnaswamy Stadium, Bangalore, is one of the premier cricket stadiums of India. This four decade old stadium is " +
			"situated in the heart of the city of Bangalore. It has a seating capacity of around 50,000 spectators. " +
			"The stadium is also the home ground of the Karnataka state cricket team and Royul Challenger Banglore." +
			"                           #  ",
			
			"M.A.Chidambaram Stadium is a cricket stadium in Chennai. The stadium was formerly known as Madras Cricket Club Ground or Chepauk Stadium. " +
			"Commonly known as Chepauk, this stadium is where the Indian team won its first ever Test victory here in 1952 against England. " +
			"It is the home ground of the Tamil Nadu cricket team and also for the Chnnai Superem Kings. This stadium has a seating capacity of 50,000 " +
			" spectators." +
			"                        #  ",
			
			"Jawaharlal Nehru International Stadium ,locally known as Kaloor International Stadium is an international stadium " +
			" in Kochi, Kerala, India.The stadium was built in 1996 by the Government of Kerala with Greater Cochin Development Authority GCDA. " +   
			"The stadium has a capacity of 60,000 spectators. " +
			"The stadium is also the home kochi takers karela. Jawaharlal Nehru International Stadium is the fourth largest stadium in " +
			" India." +
			"                                 #  ",
			
			"Punjab Cricket Association Stadium is located at Mohali," +
			" just outside the city of Chandigarh. It is popularly referred to as the Mohali Stadium. " +
			"The stadium is home to the Punjab team. Punjab's second international cricket stadium has been approved " +
			" in Bathinda, Punjab. The stadium has an official capacity of 30,000 spectators. The lights here are unconventional compared to other cricket stadiums, in" +
			" that the light pillars are very low in " +
			" height." +
			"                            #  ",
			
			"Rajiv Gandhi International Cricket Stadium is the principal cricket stadium in Hyderabad, India and is the" +
			" home ground of the Hyderabad Cricket Association (HCA). It is located in Uppal, an eastern suburb of the" +
			" city. It has a capacity of 55,000 spectators presently and extends across 16 acres (65,000 m2) of land. The ends are named Pavilion End and North End.The jinx about this stadium is that the home team has" +
			" never won a match " +
			" here." +
			"                                  #  ",
			
			"Sawai Mansingh Stadium is a cricket stadium in Jaipur, Rajasthan, India. It was built in the reign of Maharaja Sawai Man Singh " +
			"II who was also known as SMS; hence the name of the SMS Stadium in short. It is situated at one corner of the Rambagh Circle." +
			" The stadium seats 30,000 and is one of the best in India, after the 2006 " +
			" renovation." +
			"                        #  ",
			
			"Wankhede Stadium is a cricket stadium in the Indian city of Mumbai. This ground was built after disputes between the Cricket Club of India, " +
			"which owns the Brabourne Stadium. The stadium has a capacity of 33,317 and is always in contention to host an international match in India." +
			"                    #  "
	};
	private Font font=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	final void paint(Graphics g)
	{
		// The font is set before either mode draws, so the list and the description share one
		// small monospace font.
		g.setFont(font);
	if(showList)
	{
		// The list object belongs to MainCanvas, not to this class, and list mode shows the Back
		// and Details soft keys.
		MainCanvas.menuList.paint(g);
		MainCanvas.drawSoftKeys(g,"Back", null, "Details");
	}
	else
	if(!showList)
	{
		// Detail mode keeps only the Back soft key and draws scroll arrows over the text.
		detailPanel.drawText(g);
		MainCanvas.drawSoftKeys(g,"Back", null, null);
		MainCanvas.drawScrollArrows(g);
	}
	
	}
	public VenueScreen() 
	{
		// Filling the panel with the first venue's text gives paint something to draw before any
		// selection is made.
		detailPanel = new TextPanel();
		detailPanel.setText(descriptions[0], MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
	}
	public final void reset()
	{
		// Loads venueNames into the shared menu list at the current screen size; the false and 60
		// are passed to showMatchList as they stand.
		MainCanvas.showMatchList(venueNames, MainCanvas.screenWidth, MainCanvas.screenHeight, false, 60);
	}
	
	final void handleKey(int key)
	{
		switch(key)
		{
		// Both codes select a venue. For example, with row 3 selected the new panel gets
		// descriptions[3], the Dharamsala text.
		case -5:
		case Canvas.KEY_NUM5:
			String venueName = null;
			// Ignored while a banner holds the focus, so a press then does nothing.
			if(!AppStatus.isTopFocused() && !AppStatus.isBottomFocused())
			{
				// Selection acts only from the list; in detail mode a select press skips this
				// block and is only forwarded to the panel after the switch.
				if(showList)
				{
				// open the description of the selected venue
				venueName=descriptions[MainCanvas.menuList.selected];
				detailPanel=null;
				detailPanel=new TextPanel();
				detailPanel.setText(venueName, MainCanvas.screenWidth, MainCanvas.screenHeight, MainCanvas.contentY);
				showList=false;
				// Rebuilds the list while the description is on screen, because the -7 branch only
				// flips showList back and relies on the list already being built.
				reset();
				}
			}
			break;
		// From the description, the first press goes back to the list and breaks at once; from the
		// list, a press leaves through MainCanvas.returnToMenu.
		case -7:
			if(!showList)
			{
			// showList is set to true before the check after the switch, so this Back press is not
			// forwarded to the panel.
			showList=true;
			break;
			}
			if(showList)
			MainCanvas.returnToMenu();
		break;
			
		}
		// This check runs after the switch, so every key seen in detail mode reaches the panel,
		// including the select press that has just opened it.
		if(!showList)
		{
		detailPanel.handleKey(key);
		}
}
}
