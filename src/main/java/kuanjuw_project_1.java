/*
 * A Processing sketch that takes a word typed into a ControlP5 text field, searches Twitter for
 * "<word> smells like", and cuts from each tweet the text between "like " and the next period.
 * Each phrase is used as a Flickr tag search, and up to three small photos per phrase are drawn at
 * half size. The photoX/photoY layout cursor is shared by every showphoto call and is reset only
 * in submit.
 */
import com.aetrion.flickr.Flickr;
import com.aetrion.flickr.FlickrException;
import com.aetrion.flickr.photos.Photo;
import com.aetrion.flickr.photos.PhotoList;
import com.aetrion.flickr.photos.PhotosInterface;
import com.aetrion.flickr.photos.SearchParameters;

import controlP5.ControlP5;
import controlP5.Textfield;

import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

import twitter4j.Query;
import twitter4j.Tweet;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class kuanjuw_project_1 extends PApplet {

	ControlP5 controlP5;
	Textfield myTextfield;
	Twitter myTwitter;
	String WhatSmellsLike;
	PFont font;
	String apikey="YOUR_FLICKR_API_KEY";
	PImage[] images;
	FlickrHelper f = new FlickrHelper();
	int index;
	int photoX;
	int photoY;
	
	public void setup() {
	size(800,600);
	background(0);
	font = loadFont("Helvetica-48.vlw");
	textFont(font,15);
	noStroke();
	smooth();
	myTwitter = new Twitter("YOUR_TWITTER_USER","YOUR_TWITTER_PASSWORD");
	controlP5 = new ControlP5(this);
	myTextfield = controlP5.addTextfield("Smells_Like",30,10,150,20);
	myTextfield.setFocus(true);
	controlP5.addButton("submit",0,200,10,60,10);
	text("Smells like...",120, height/2);
	index=0;

	}

	/**
	 * Left empty so that the background, text and photos drawn in the callbacks stay on screen
	 * between frames.
	 */
	public void draw() {

	 }

	/**
	 * ControlP5 calls this method because its name matches the text field "Smells_Like", passing
	 * the submitted text.
	 */
	public void Smells_Like(String thing) {
	background(0);
	text(thing + " smells like",50,height/2);
	println("The smell of: " + thing);

	Twitter(thing);
	}


	public void Twitter(String thing) {
	try {
		Query query = new Query(thing + " smells like");
		query.setRpp(100);
		List<Tweet> tweets = myTwitter.search(query).getTweets();
		for (int t=0; t< tweets.size();t++) {

			 Tweet tt = tweets.get(t);
			 String tempT = tt.getText();
			 // For example, "roses smells like spring. yay" gives quotes[1] = "spring. yay", the
			 // period is found at 6, and "spring" is searched; tweets with no period after "like "
			 // are skipped.
			 String[] quotes = split(tempT, "like ");
			 if(quotes.length>1){
			 char c[] = {'.'};
			
			 for (int j =0; j< c.length;j++){
			 int finalpointer = quotes[1].indexOf(c[j]);
			 if (finalpointer !=-1) {
				 String endtext = quotes[1].substring(0,finalpointer);
				 if (endtext != null) {
				 println("Substring: " + endtext);
				  showphoto(endtext," ");
				  index++;
				  }
				  			 }
			
			 }
			 }
		}
	} catch (TwitterException e) {
		//Nothing here
	}
	}

	public void submit(int theValue) {
		myTextfield.submit();
		photoX=0;
		photoY=0;
	}

	public void showphoto(String query,String query2) {
	String[] photoUrls;
	// The second tag is a single space; up to 3 URLs come back, or null if the Flickr call threw.
	photoUrls = f.findPhotos(query,query2,3);
	if (photoUrls == null) {
		return;
	}
	images = new PImage[photoUrls.length];
	 	for(int i=0;i<photoUrls.length; i++){
		     images[i] = loadImage(photoUrls[i]);
		}
	 	// The cursor wraps to a new row when twice the image width would pass width-60, e.g. a
	 	// 240-wide image on an 800-wide window wraps once photoX exceeds 260, and wraps back to
	 	// the top once the bottom is reached.
	 	for(int i=images.length-1;i>=0; i--){
		  if(images[i]==null) continue;
		  if(photoX+images[i].width*2>width-60)
		  {
		   photoX=0;
		   photoY+=images[i].height/2;
		  }
		  if(photoY+images[i].height+30>height)
		  {
		   photoY=0;
		   photoX+=images[i].width/2;
		  }
		  image(images[i],photoX+300,photoY+100,images[i].width/2,images[i].height/2); 
		  photoX+=images[i].width/2;
		}
	}


	public class FlickrHelper {


		Flickr f;
		//this is the constructor.  it get's called when we create a FlickrHelper object.
		public FlickrHelper() {
			// apikey is declared above the field f, so it is already set when this constructor
			// runs.
			f = new Flickr(apikey);
		}
		
		//this is a function we will call in the main program to get photos from Flickr
		public String[] findPhotos(String query,String query2,int numOfPhotos) {
			PhotosInterface photos = f.getPhotosInterface();
			
			SearchParameters searchParams = new SearchParameters();
			searchParams.setTags(new String[] { query, query2 });

			try {
			
				// Asks for numOfPhotos results per page and passes 0 as the page number.
				PhotoList plist = photos.search(searchParams,numOfPhotos, 0);
				String[] photoUrls = new String[plist.size()];
				for (int i = 0; i < plist.size(); i++) {
					
					//this line gets one of the photos from our photo list
					Photo p = (Photo) plist.get(i);
					photoUrls[i] = p.getSmallUrl();
				}
				
				return photoUrls;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (FlickrException e) {
				e.printStackTrace();
			}

			
			return null;
		}
	}

	static public void main(String args[]) {
	PApplet.main(new String[] { "--bgcolor=#ECE9D8", "kuanjuw_project_1" });
	}
	}
