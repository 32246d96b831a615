#!/usr/bin/python3
"""Writes the placeholder resources under core/src/main/resources (run from anywhere).

Needs Debian's python3-pil (run with /usr/bin/python3), sox with libsox-fmt-mp3 (sound) and
fonts-dejavu-core. Levels (levels/*.env) and the font are written by others and left alone.
Formats: ../shared/notes/data.md and the readers in ImageObject, DeviceImage, GameStage, OObject.
"""
import math, os, struct, subprocess
from PIL import Image, ImageDraw, ImageFont

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'core', 'src', 'main', 'resources')
TTF = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'


def utf(s):  # DataOutput.writeUTF for BMP text without NUL; also the short-length strings of .dat files
	b = s.encode('utf-8')
	return struct.pack('>H', len(b)) + b


def sh(*v):
	return struct.pack('>%dh' % len(v), *v)


def put(path, data):
	p = os.path.join(OUT, path)
	os.makedirs(os.path.dirname(p), exist_ok=True)
	with open(p, 'wb') as f:
		f.write(data)


def rgb(c):
	return ((c >> 16) & 255, (c >> 8) & 255, c & 255, 255)


def word(d, w, h, text, x0=0, y0=0, col=0xffffff):
	"""Centres text in the box (x0,y0,w,h), shrinking the font until it fits."""
	size = max(8, int(h * 0.55))
	while True:
		f = ImageFont.truetype(TTF, size)
		l, t, r, b = d.textbbox((0, 0), text, font=f)
		if (r - l <= w - 6 and b - t <= h - 4) or size <= 8:
			break
		size -= 1
	d.text((x0 + (w - (r - l)) // 2 - l, y0 + (h - (b - t)) // 2 - t), text, font=f, fill=rgb(col))


def shade(c, k):
	return tuple(min(255, int(v * k)) for v in rgb(c)[:3]) + (255,)


def box(w, h, c, text=None, shape='b'):
	"""One solid shape: b button (rounded, light rim), p panel (rim), r bar, o circle, s star."""
	im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	if shape == 'o':
		d.ellipse((0, 0, w - 1, h - 1), fill=rgb(c), outline=shade(c, 1.6), width=2)
	elif shape == 's':
		pts = []
		for i in range(10):
			a, r = math.pi * i / 5 - math.pi / 2, (w / 2 - 1) * (1 if i % 2 == 0 else 0.45)
			pts.append((w / 2 + r * math.cos(a), h / 2 + r * math.sin(a)))
		d.polygon(pts, fill=rgb(c))
	elif shape == 'r':
		d.rectangle((0, 0, w - 1, h - 1), fill=rgb(c))
	elif shape == 'p':
		d.rectangle((0, 0, w - 1, h - 1), fill=rgb(c), outline=shade(c, 2.2), width=3)
	else:
		d.rounded_rectangle((0, 0, w - 1, h - 1), radius=min(w, h) // 5, fill=rgb(c), outline=shade(c, 1.6), width=2)
	if text:
		word(d, w, h if shape != 'p' else min(h, 40), text)
	return im


def digits(w, h, c):
	"""Tools.drawNumbers strip: ten glyphs 0-9, each w/10 wide."""
	im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	for i in range(10):
		word(d, w // 10, h, str(i), i * (w // 10), 0, c)
	return im


def rows(w, h, c, labels, rh):
	"""A strip of button rows rh high, each with a word (gameString: clipped one row at a time)."""
	im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	for i, t in enumerate(labels):
		d.rounded_rectangle((0, i * rh, w - 1, i * rh + rh - 2), radius=6, fill=rgb(c), outline=shade(c, 1.6), width=2)
		word(d, w, rh - 2, t, 0, i * rh)
	return im


def settings():  # gameset: tick boxes at (6,10) and (6,95), 70x70 (the select tick lands on them)
	im = Image.new('RGBA', (332, 180), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	for y, t in ((10, 'Sound'), (95, 'Music')):
		d.rectangle((6, y, 75, y + 69), outline=rgb(0xffffff), width=3)
		word(d, 240, 70, t, 90, y)
	return im


def check(w, h, c, text=None):
	im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	m = max(4, w // 8)  # one solid square inside the tick box
	d.rectangle((m, m, w - 1 - m, h - 1 - m), fill=rgb(c))
	if text:
		word(d, w - 2 * m, h // 3, text, m, h - m - h // 3, 0x000000)
	return im


def tipbox():  # showTip: an empty tick box (choose draws the tick over it) and the words
	im = Image.new('RGBA', (260, 40), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	d.rectangle((0, 0, 39, 39), outline=rgb(0xffffff), width=3)
	word(d, 214, 40, "Don't show again", 46, 0)
	return im


def worldmap(i, c):  # map1-7: full screen; the page buttons of menu 1 are at (300,365) and (400,365), 100x50
	im = box(800, 480, c, None, 'r')
	d = ImageDraw.Draw(im)
	word(d, 300, 50, 'World %d' % (i + 1), 250, 300)
	for x, t in ((300, 'Prev'), (400, 'Next')):
		d.rounded_rectangle((x + 2, 365, x + 97, 414), radius=8, fill=rgb(0xc09020), outline=rgb(0xffffff), width=2)
		word(d, 96, 50, t, x + 2, 365)
	return im


def hud():
	u = {}
	for n, w, h, c, t, s in [l.split('|') for l in HUD.strip().split('\n')]:
		w, h, c = int(w), int(h), int(c, 16)
		u[n] = digits(w, h, c) if s == 'd' else box(w, h, c, t or None, s or 'b')
	return u


# name|w|h|colour|word|shape (b button, p panel, r bar, o circle, s star, d digit strip)
HUD = '''
loadbg|500|40|303030||p
loading|460|20|40d040||r
dialogBg|520|300|1c2c5c||p
contentbg|560|400|5a7ab0||p
backBtn|120|50|c03030|Back|b
sureBtn|120|50|30a030|OK|b
download|120|50|3070c0|More|b
zhuanqian|120|50|c09020|Earn|b
reciveBtn|120|50|30a030|Revive|b
newchallenge|120|50|c06020|Retry|b
gameMenu|300|400|1c2c5c|Menu|p
gameover|400|80|802020|GAME OVER|p
closeicon|80|95|707070|Lv|b
bossicon|80|95|901818|Boss|b
killicon|40|40|e0c020|Done|o
lv|80|95|30a060|Go|p
scrollLeft|60|60|e0c020|<|o
scrollRight|60|60|e0c020|>|o
moregames|80|78|3070c0|More|b
pingfen|80|78|c09020|Rate|b
enemyInfo|200|40|402020||p
menu|300|430|1c2c5c|PAUSE|p
playerInfo|260|70|202c40||p
fire|110|110|d04040|Fire|o
controlDir|150|150|505050|Move|o
skillbd|70|70|3070c0|S1|o
skillcc|70|70|30a0c0|S2|o
skillszj|70|70|8040c0|S3|o
playerhp|160|12|d03030||r
playermp|160|10|3060e0||r
dialog|780|120|202c40||p
mp0|60|60|203070||o
mp0_0|60|60|4060c0||o
mp1_1|60|60|3070e0|1|o
mp1_2|60|60|3080f0|2|o
mp1_3|60|60|40a0ff|3|o
mpbg|170|16|202020||r
comboicon0|100|40|e08020|Combo|b
enemylife|150|10|d03030||r
smallmp1|24|24|3070e0||o
smallmp2|24|24|3080f0||o
smallmp3|24|24|40a0ff||o
num|200|24|ffffff||d
enemyType|60|20|805020|Type|b
enemyName|120|24|604020|Enemy|b
getCoins|120|30|c09020|Coins|b
goldNumber|150|20|ffe060||d
goldIcon|24|24|e0c020||o
gemIcon|24|24|30d0e0||o
itembg|60|60|303040||p
itemhp|50|50|d03030|HP|b
itemwd|50|50|e0e040|Inv|b
comboicon|100|40|e08020|Combo|b
noitem|50|50|404040|--|b
itemNum|100|16|ffffff||d
playerexp|160|8|e0c020||r
pointBtn|60|60|30a030|+|b
itembg1|60|60|404050||p
soulStone|40|40|8040c0|Soul|o
soulStone1|40|40|5a2a8a||o
reciveItem|160|40|30a030|Get|b
reciveItem1|160|40|208020|Get|b
sjan|80|40|3070c0|Up|b
bfg|48|48|c04040||o
blr|48|48|40c040||o
xxg|48|48|4040c0||o
sxg|48|48|c0c040||o
xbf|48|48|c040c0||o
xjs|48|48|40c0c0||o
xlr|48|48|c08040||o
yn|48|48|8040c0||o
bxxg|48|48|801010||o
player|96|96|3070e0|You|p
jf|96|96|40a040||p
hbfg|96|96|c04040||p
hblr|96|96|40c040||p
hxxg|96|96|4040c0||p
hsxg|96|96|c0c040||p
hxbf|96|96|c040c0||p
hxjs|96|96|40c0c0||p
hxlr|96|96|c08040||p
hyn|96|96|8040c0||p
hbxxg|96|96|801010||p
passlevel|400|70|30a060|LEVEL CLEAR|b
como|160|36|404060|Combo|b
useTime|160|36|404060|Time|b
jiangli|160|36|404060|Reward|b
end|160|36|404060|Total|b
countNum|200|30|ffe060||d
agingLevel|160|56|c06020|Again|b
nextLevel|160|56|30a030|Next|b
graystar|48|48|606060||s
goldenstar|48|48|e0c020||s
mintute|30|30|404060|:|b
money|36|36|e0c020||o
aginCombo|220|50|e08020|Combo again!|b
comboFire|220|50|e08020|Fire combo|b
maxMP|220|50|3060e0|MP full|b
noHp|220|50|d03030|No HP|b
techbg|500|160|202c40||p
techMove|220|50|30a060|Move|b
techNextFire|220|50|e08020|Next attack|b
notHp|220|50|d03030|Low HP|b
b1|80|80|3070c0|A|o
b2|80|80|c03030|B|o
jdt|300|20|404040||r
jdt2|300|20|e08020||r
fk1|100|100|c04040|1|p
fk2|100|100|40c040|2|p
fk3|100|100|4040c0|3|p
fk4|100|100|c0c040|4|p
shop|800|480|283848|SHOP|p
buyBtn|120|50|30a030|Buy|b
buyGem|120|50|30a0c0|Gems|b
shuxingUp|120|50|8040c0|Level Up|b
exchange|120|50|c09020|Swap|b
nextStep|120|50|30a030|Next|b
num1|150|20|ffffff||d
needNum|100|16|ffe060||d
levelUp|800|480|283848|LEVEL UP|p
upBtn|120|50|30a030|Up|b
upNum|150|20|ffffff||d
infoNum|120|18|ffe060||d
jdtyd|400|240|303850|Combo guide|p
bossInfo|260|200|501818|Boss|p
eliteInfo|260|200|402050|Elite|p
rmbShop|800|480|283848|STORE|p
rmbBtn|120|50|30a030|Pay|b
freeCoins|120|50|c09020|Free|b
'''


def pack(items, pid0, limit=2048):
	"""Shelf-packs [(name, image)] into pages; returns [(pid, [(name, img, x, y)])]."""
	pages, cur, x, y, rh = [], [], 0, 0, 0
	for n, im in sorted(items, key=lambda t: -t[1].size[1]):
		w, h = im.size
		if x + w > limit:
			x, y, rh = 0, y + rh + 2, 0
		if y + h > limit or len(cur) == 127:
			pages.append(cur)
			cur, x, y, rh = [], 0, 0, 0
		cur.append((n, im, x, y))
		x, rh = x + w + 2, max(rh, h)
	pages.append(cur)
	return [(pid0 + i, p) for i, p in enumerate(pages)]


def atlas(cat, count, pages):
	"""cat/N.png pages and cat/N.bin2 indexes: byte n; n x {short x,y,w,h; short len; name}."""
	done = set()
	for pid, ents in pages:
		W = max(x + im.size[0] for n, im, x, y in ents)
		H = max(y + im.size[1] for n, im, x, y in ents)
		page = Image.new('RGBA', (W, H), (0, 0, 0, 0))
		b = bytes([len(ents)])
		for n, im, x, y in ents:
			page.paste(im, (x, y))
			b += sh(x, y, *im.size) + utf(n)
		page.save(os.path.join(OUT, cat, '%d.png' % pid), optimize=True)
		put('%s/%d.bin2' % (cat, pid), b)
		done.add(pid)
	for pid in range(count):
		if pid not in done:
			put('%s/%d.bin2' % (cat, pid), b'\0')
			if cat != 'map':  # an empty page: ImageObject.loadAll still loads its picture
				Image.new('RGB', (1, 1), (128, 128, 128)).save(os.path.join(OUT, cat, '%d.png' % pid), optimize=True)


def ani(name, imgs, mods, frames, acts):
	"""/sprite/<name>.ani: images, modules [img,x,y,w,h], frames (pieces, cBox, aBox), actions."""
	b = sh(len(imgs)) + b''.join(utf(k) for k in imgs)
	b += struct.pack('>Hb', len(mods), 0) + b''.join(sh(*m) for m in mods)
	b += struct.pack('>H', len(frames))
	for p, c, a in frames:
		b += (b'\2' + sh(*c) + sh(*a)) if a else (b'\1' + sh(*c)) if c else b'\0'
	for p, c, a in frames:
		b += sh(len(p)) + b''.join(sh(*q) for q in p)
	b += struct.pack('>H', len(acts)) + b''.join(sh(len(s)) + b''.join(sh(*q) for q in s) for s in acts)
	put('sprite/%s.ani' % name, b)


def agent(key, c, W, H, sp):
	"""Actions 0 idle, 1 walk, 2 attack (aBox on its middle frame), 3 hurt, 4 die (frames 10-12)."""
	A = W // 2 + 10
	im = Image.new('RGBA', (2 * W + A + 4, H + W + 2), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	for i, k in ((0, 1), (1, 1.8)):  # body, hurt body (lighter); the eye marks the facing side
		d.rectangle((i * (W + 2), 0, i * (W + 2) + W - 1, H - 1), fill=shade(c, k), outline=shade(c, .5), width=2)
		d.rectangle((i * (W + 2) + W * 2 // 3, H // 8, i * (W + 2) + W * 2 // 3 + W // 6, H // 8 + W // 6), fill=(255, 255, 255, 255))
	d.rectangle((2 * W + 4, 0, 2 * W + 3 + A, W // 4), fill=shade(c, .6))  # arm
	d.rectangle((0, H + 2, H - 1, H + 1 + W), fill=shade(c, .7), outline=shade(c, .4), width=2)  # lying body
	sp[key] = im
	m = [(0, 0, 0, W, H), (0, W + 2, 0, W, H), (0, 2 * W + 4, 0, A, W // 4), (0, 0, H + 2, H, W)]
	cb, x0, ay = (-W // 2, -H, W // 2, 0), -W // 2, -H * 6 // 10
	body = lambda dx=0, dy=0, mod=0: (mod, x0 + dx, -H + dy, 0)
	f = [([body()], cb, None), ([body(0, 2)], cb, None)]
	f += [([body(dx, dy)], cb, None) for dx, dy in ((-2, 0), (0, -3), (2, 0), (0, -3))]
	f += [([body(), (2, W // 2 - A // 2, ay, 0)], cb, None), ([body(), (2, W // 2, ay, 0)], cb, (W // 2, ay - 10, W // 2 + A + 10, ay + W // 4 + 10)),
		([body(), (2, W // 2 - A // 2, ay, 0)], cb, None), ([body(-6, 0, 1)], cb, None), ([body(0, 0, 1)], cb, None),
		([(3, -H // 2, -W - H // 4, 0)], cb, None), ([(3, -H // 2, -W, 0)], cb, None)]
	ani(key, [key], m, f, [[(0, 6, 0, 0), (1, 6, 0, 0)], [(2, 3, 0, 0), (3, 3, 0, 0), (4, 3, 0, 0), (5, 3, 0, 0)],
		[(6, 2, 0, 0), (7, 3, 0, 0), (8, 2, 0, 0)], [(9, 4, 0, 0)], [(10, 3, 0, 0), (11, 3, 0, 0), (12, 20, 0, 0)]])


def one(key, im, sp, x, y, cb=None):
	"""A one-image, one-frame, one-action animation with the image's top-left at (x,y)."""
	sp[key] = im
	ani(key, [key], [(0, 0, 0) + im.size], [([(0, x, y, 0)], cb, None)], [[(0, 10, 0, 0)]])


MENU = ['New Game', 'Continue', 'Settings', 'Help', 'More Games', 'About']
CG = ['Long ago the land lived in peace.', 'Then the demons came.', 'One hero still stands.']


def sprites():
	sp = {}
	bg = box(800, 480, 0x101828, None, 'r')  # main menu, drawn with its origin at (400,480)
	d = ImageDraw.Draw(bg)
	word(d, 400, 70, 'MAIN MENU', 360, 120)
	d.rectangle((34, 442, 276, 479), fill=rgb(0xc09020))
	word(d, 242, 38, 'Rate this game', 34, 442)
	for i, t in enumerate(MENU):  # rows of initMenu_Pos: x 11..305, y 99+54i, 49 high
		bg.paste(box(294, 49, 0x3070c0, t), (11, 99 + 54 * i))
		sp['mm_p%d' % i] = box(294, 49, 0xe08020, t)
	sp['mm_bg'] = bg
	keys = ['mm_bg'] + ['mm_p%d' % i for i in range(6)]
	mods = [(i, 0, 0) + sp[k].size for i, k in enumerate(keys)]
	fr = [([(0, -400, -480, 0), (i + 1, -389, -381 + 54 * i, 0)], None, None) for i in range(6)] + [([(0, -400, -480, 0)], None, None)]
	ani('mainmenu', keys, mods, fr, [[(i, 8, 0, 0)] for i in range(6)] + [[(6, 10, 0, 0)]])
	sp['cg_bg'] = box(800, 480, 0x301838, None, 'r')  # intro: three captions, then the start corner
	for i, t in enumerate(CG):
		sp['cg_t%d' % i] = box(640, 60, 0x503060, t)
	sp['cg_go'] = box(196, 96, 0x30a030, 'Tap to start')
	keys = ['cg_bg', 'cg_t0', 'cg_t1', 'cg_t2', 'cg_go']
	mods = [(i, 0, 0) + sp[k].size for i, k in enumerate(keys)]
	fr = [([(0, -400, -480, 0), (i + 1, -320, -300, 0)] + ([(4, 202, -98, 0)] if i == 2 else []), None, None) for i in range(3)]
	ani('cg', keys, mods, fr, [[(0, 90, 0, 0), (1, 90, 0, 0), (2, 30, 0, 0)]])
	sp['spark'] = box(20, 20, 0xffff80, None, 's')  # loading sparkle at the bar's tip
	ani('sparkle', ['spark'], [(0, 0, 0, 20, 20), (0, 4, 4, 12, 12)], [([(0, -10, -18, 0)], None, None), ([(1, -6, -14, 0)], None, None)],
		[[(0, 3, 0, 0), (1, 3, 0, 0)]])
	im = Image.new('RGBA', (20, 16), (0, 0, 0, 0))  # world-map marker, drawn mirrored (dir 1) inside the node's picture
	ImageDraw.Draw(im).polygon([(0, 0), (19, 8), (0, 15)], fill=rgb(0xffe040))
	sp['arrow'] = im
	ani('arrow', ['arrow'], [(0, 0, 0, 20, 16)], [([(0, 0, -8, 0)], None, None)], [[(0, 8, 0, 0), (0, 8, 4, 0)]])
	sp['qte'] = box(110, 110, 0xe08020, 'TAP!', 'o')  # QTE prompt, bottom centre at the origin
	ani('qte', ['qte'], [(0, 0, 0, 110, 110), (0, 10, 10, 90, 90)], [([(0, -55, -110, 0)], None, None), ([(1, -45, -100, 0)], None, None)],
		[[(0, 5, 0, 0), (1, 5, 0, 0)]])
	one('uidot', box(8, 8, 0x808080, None, 'r'), sp, -4, -8)
	for k, c, W, H in (('player', 0x3070e0, 40, 90), ('enemy', 0xd04040, 40, 86), ('elite', 0x9040c0, 48, 100), ('boss', 0x801010, 72, 140)):
		agent(k, c, W, H, sp)
	one('crate', box(48, 48, 0x996633, None, 'p'), sp, -24, -48, cb=(-24, -48, 24, 0))
	sp['hit'] = im = Image.new('RGBA', (88, 40), (0, 0, 0, 0))
	for i, (x, s) in enumerate(((0, 40), (42, 28), (72, 16))):
		im.paste(box(s, s, 0xfff0a0, None, 's'), (x, (40 - s) // 2))
	ani('hit', ['hit'], [(0, 0, 0, 40, 40), (0, 42, 6, 28, 28), (0, 72, 12, 16, 16)],
		[([(i, -s // 2, -s, 0)], None, None) for i, s in enumerate((40, 28, 16))], [[(0, 2, 0, 0), (1, 2, 0, 0), (2, 2, 0, 0)]])
	tr = Image.new('RGBA', (60, 120), (0, 0, 0, 0))
	ImageDraw.Draw(tr).polygon([(29.5, 0), (59, 119), (0, 119)], fill=rgb(0x308030))
	one('tree', tr, sp, -30, -120, cb=(-8, -20, 8, 0))
	return sp


ANIS = ['mainmenu', 'cg', 'uidot', 'arrow', 'qte', 'sparkle', 'player', 'enemy', 'elite', 'boss', 'crate', 'hit', 'tree']
# Sprite ids of kind 2: 0 main menu, 1 intro CG, 9 world-map marker, 10 QTE prompt, 14 loading sparkle
UI_ANI = ['mainmenu', 'cg'] + ['uidot'] * 7 + ['arrow', 'qte'] + ['uidot'] * 3 + ['sparkle']


def lst(names, count=lambda n: bytes([n])):
	return count(len(names)) + b''.join(utf(n) for n in names)


def data(imgkeys):
	put('project.dat', lst(ANIS) + lst(imgkeys, lambda n: sh(n)) + lst(['player', 'enemy', 'elite', 'boss'])
		+ lst(['crate']) + lst([]) + lst(['hit']) + lst(UI_ANI) + lst(['tree']))
	lv = ['1-1', '1-2', '1-3', '1-4']
	put('levels.dat', sh(len(lv)) + b''.join(utf(s) + utf('Level ' + s) for s in lv))
	# world.dat: 7 pages; node = [prerequisite level (the tutorial passes level 0), level, x, y, kind (1 plain, 2 boss)] + picture
	nodes = [(0, 0, 100, 200, 1), (0, 1, 260, 130, 0), (1, 2, 440, 200, 0), (2, 3, 600, 120, 2)]
	w = bytes([7, len(nodes), 5]) + b''.join(sh(*n) + utf('lv.png') for n in nodes)
	put('world.dat', w + bytes([0, 5]) * 6)


TEXT = {53: ('en', 'zh'), 9: ('Level 1-1', '第1-1关'), 10: ('Level 1-2', '第1-2关'), 11: ('Level 1-3', '第1-3关'),
	12: ('Level 1-4', '第1-4关'), 55: ('New game', '新游戏'), 56: ('Help', '帮助'), 57: ('Settings', '设置'),
	61: ('About', '关于'), 62: ('Exit', '退出'), 101: ('A quick swordsman.', '出手很快的剑客。'),
	102: ('A strong warrior.', '力气很大的战士。'), 103: ('A fire mage.', '会用火的法师。'),
	104: ('Sound: on', '声音：开'), 105: ('Sound: off', '声音：关'), 106: ('Resume', '继续'), 107: ('Quit to menu', '回到菜单'),
	108: ('Are you sure?', '确定吗？'), 124: ('Accept', '接受'), 125: ('Back', '返回'), 126: ('Yes', '是'), 127: ('No', '否'),
	128: ('Continue', '继续'), 129: ('OK', '好'), 130: ('Loading...', '加载中…'), 133: ('Main menu', '主菜单'),
	134: ('%M: move. %F: attack. %J: jump, %Q and %W: jump left and right. %B: skill. %D: special. %L: menu.',
		'%M：移动。%F：攻击。%J：跳，%Q和%W：向左和向右跳。%B：技能。%D：特殊。%L：菜单。'),
	135: ('A placeholder build.', '占位版本。'), 137: ('Cancel', '取消'), 138: ('OK', '确定'), 139: ('Level', '关卡'),
	141: ('Sound effects', '音效'), 142: ('Music', '音乐'), 143: ('No sound', '静音'),
	144: ('Swordsman', '剑客'), 145: ('Warrior', '战士'), 146: ('Mage', '法师'), 204: ('KB', 'KB'),
	222: ('Long ago the land lived in peace.', '很久以前，这片土地很和平。'), 227: ('Press %B to skip', '按%B跳过'),
	228: ('Continue', '继续'), 229: ('Skip', '跳过'), 230: ('Press any key', '按任意键'), 231: ('Ready!', '准备！'),
	232: ('Game over', '游戏结束'), 233: ('the attack key', '攻击键'), 234: ('the arrow keys', '方向键'),
	235: ('up', '上键'), 236: ('up-left', '左上键'), 237: ('up-right', '右上键'), 238: ('*', '*键'),
	239: ('the menu key', '菜单键'), 240: ('#', '#键'), 241: ('Skip', '跳过'), 242: ('Continue', '继续')}


def texts():
	for lang, i in (('en', 0), ('zh', 1)):
		put('text_%s.dat' % lang, struct.pack('>i', 262) + b''.join(utf(TEXT[k][i] if k in TEXT else '') for k in range(262)))


def sounds():
	"""music/6.mp3 (background loop) and music/e0..e39.mp3 (short beeps of rising pitch)."""
	os.makedirs(os.path.join(OUT, 'music'), exist_ok=True)
	run = lambda f, *a: subprocess.check_call(['sox', '-n', '-r', '22050', '-c', '1', os.path.join(OUT, 'music', f)] + list(a))
	run('6.mp3', 'synth', '4', 'sine', '220', 'sine', '330', 'remix', '-', 'tremolo', '2', '60', 'vol', '0.3')
	for i in range(40):
		run('e%d.mp3' % i, 'synth', '0.12', 'square' if i % 2 else 'sine', str(300 + 40 * i), 'fade', '0', '0.12', '0.05', 'vol', '0.4')


def main():
	for d in ('ui', 'sprite', 'map'):
		os.makedirs(os.path.join(OUT, d), exist_ok=True)
	u = hud()
	u['gameString'] = rows(124, 168, 0x3070c0, ['Resume', 'Shop', 'Level Up', 'Help', 'Settings', 'Main Menu'], 28)
	u['gameset'], u['showTip'] = settings(), tipbox()
	u['select'], u['choose'] = check(70, 70, 0x40e040, 'ON'), check(40, 40, 0x40e040)
	maps = {'map%d' % (i + 1): worldmap(i, c) for i, c in enumerate((0x2a5a2a, 0x5a4a2a, 0x2a4a5a, 0x4a2a5a, 0x5a2a2a, 0x2a5a5a, 0x3a3a3a))}
	# what each slot of the shop (items 1,0,2,3), level-up and store panels sells, beside its button
	tags = {'shop': [(30, 120, 'Soul stone'), (430, 120, 'Potion'), (30, 280, 'Elixir'), (430, 280, 'Holy water')],
		'levelUp': [(10, 60, 'Attack'), (400, 60, 'Critical'), (10, 220, 'Life'), (400, 220, 'Speed')],
		'rmbShop': [(60, 45 + 91 * i, '%d coins' % n) for i, n in enumerate((1000, 4000, 6500, 14000))]
		+ [(440, 45 + 91 * i, '%d gems' % n) for i, n in enumerate((5, 20, 33, 70))]}
	for k, t in tags.items():
		d = ImageDraw.Draw(u[k])
		for x, y, text in t:
			word(d, 170, 40, text, x, y, 0xffe080)
	big = ('shop', 'levelUp', 'rmbShop')
	launch = 'loadbg loading dialogBg contentbg backBtn sureBtn download zhuanqian reciveBtn newchallenge gameString gameset showTip ' \
		'select choose gameMenu gameover closeicon bossicon killicon lv scrollLeft scrollRight moregames pingfen'.split()
	pages = pack([(k, u[k]) for k in launch], 0)
	pages += pack(list(maps.items()), len(pages))
	pages += pack([(k, v) for k, v in u.items() if k not in launch and k not in big], len(pages))
	pages += pack([(k, u[k]) for k in big], len(pages))
	atlas('ui', 24, pages)
	sp = sprites()
	atlas('sprite', 16, pack(list(sp.items()), 0))
	atlas('map', 6, [])
	data(list(sp))
	texts()
	sounds()


main()
